/*
 * A drawer that shows a list of ChooseEntity options and reports taps to an optional listener. The
 * constructor looks up the ListView by id and gives the adapter the same list object this class
 * keeps, so setList refills that list in place rather than replacing it. Callers load options with
 * setList and then mark a selection by position or by name, and cancel resets the selection to the
 * first option.
 */
package com.calbedor.plugin.calculate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.commonlib.view.drawer.AHMainDrawer;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.plugin.calculate.R;
import com.calbedor.plugin.calculate.adapter.SingleMultipleListDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件筛选抽屉
 */
public class UsedCarsFilterOptsDrawer extends AHMainDrawer {

    private List<ChooseEntity> list;

    private SingleMultipleListDataAdapter adapter;

    private ListView listview;

    private onItemSelectListener itemListener;

    public UsedCarsFilterOptsDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initize();
    }

    public UsedCarsFilterOptsDrawer(Context context) {
        super(context);
        initize();
    }

    private void initize() {
        listview = (ListView) findMainViewById(R.id.ah_list_drawer_list);
        list = new ArrayList<ChooseEntity>();
        adapter = new SingleMultipleListDataAdapter(context, true);
        adapter.setList(list);
        adapter.setListView(listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the tapped entry in the list object given to the adapter, and the tap
                // is ignored when no listener is set.
                ChooseEntity entity = list.get(position);
                if (null != itemListener) {
                    itemListener.choose(entity, position);
                }
            }
        });
    }

    public void setOnListItemClickListener(onItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setList(List<ChooseEntity> list) {
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter.setmIsLeft(false);
        // Clearing both the list and the ListView's checked state drops any earlier selection
        // before the new options are copied in.
        this.list.clear();
        listview.clearChoices();
        this.list.addAll(list);
        int filterSize = list.size();
        // Unchecks every incoming entry, so after setList nothing is selected until
        // setSelectionByPosition or setSelectionByText is called.
        for (int i = 0; i < filterSize; i++) {
            ChooseEntity entity = list.get(i);
            entity.setChecked(false);
        }
    }

    public void setSelectionByPosition(int pos) {
        if (0 == list.size()) {
            return;
        }
        // Positions at or past the end are ignored, and other entries keep their checked state, so
        // earlier marks are not cleared here.
        if (pos < list.size()) {
            list.get(pos).setChecked(true);
            adapter.notifyDataSetChanged();
        }
    }

    public void setSelectionByText(String isSelected) {
        for (int j = 0; j < list.size(); j++) {
            ChooseEntity entity = list.get(j);
            // Only the first entry whose name equals the text is checked; with no match nothing
            // changes, but the list is still refreshed.
            if (entity.getName().equals(isSelected)) {
                entity.setChecked(true);
                break;
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public View getMainView() {
        return View.inflate(context, R.layout.list_drawer, null);
    }

    @Override
    public void onClickFinish() {

    }

    @Override
    public void onClickCancel() {
        for (int i = 0; i < list.size(); i++) {
            ChooseEntity tempentity = list.get(i);
            // Example: with three options, entry 0 becomes checked while entries 1 and 2 become
            // unchecked.
            if (i == 0) {
                tempentity.setChecked(true);
            } else {
                tempentity.setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getTitleName() {
        return "";
    }

    @Override
    public View getSubView() {
        return null;
    }

    public interface onItemSelectListener {
        public void choose(ChooseEntity entity, int position);
    }
}
