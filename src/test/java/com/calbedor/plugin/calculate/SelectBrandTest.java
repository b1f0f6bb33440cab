/*
 * Drives the three-level picker (brand, then series, then spec), whose lists fill on other
 * threads. The helpers find each level's ListView as the first child of its container and match
 * rows by the text the adapter renders. A row is tapped only after await has seen it appear. Once
 * the page finishes, the result is read from the shadow activity. The favourites path is answered
 * by feeding a result to the request the page started. useServer and useNoServer swap a system
 * property, so one test can make a load fail and the next one succeed.
 */
package com.calbedor.plugin.calculate;

import static com.calbedor.plugin.calculate.TestSupport.await;
import static com.calbedor.plugin.calculate.TestSupport.findText;
import static com.calbedor.plugin.calculate.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.mainlib.business.view.serieslistview.CarSeriesEntity;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.plugin.calculate.activity.SelectBrandActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The select page: brand, series, spec; stepping back; a failed load; the favourites entry.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectBrandTest {
    /**
     * Set by open(). Each call makes a fresh page, so one test can run several picks.
     */
    private SelectBrandActivity select;

    @Before
    public void start() {
        // The page isn't built here, so a test can switch to no server before the first brand
        // load.
        TestSupport.useServer();
    }

    private void open() {
        select = Robolectric.buildActivity(SelectBrandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectBrandActivity.class)).setup().get();
    }

    private ListView list(int id) {
        // Each id names a container whose first child is the list; the cast depends on that
        // layout.
        return (ListView) ((ViewGroup) select.findViewById(id)).getChildAt(0);
    }

    /**
     * Renders every row with getView and compares its whole text, so a label must match exactly,
     * spacing included. -1 means the row hasn't loaded yet or doesn't exist.
     */
    private int row(int id, String label) {
        ListView list = list(id);
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(((TextView) list.getAdapter().getView(i, null, list)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    private void tap(int id, String label) {
        // The list fills asynchronously, so the row is awaited first. Its index is then looked up
        // again for the click.
        await(() -> row(id, label) >= 0);
        shadowOf(list(id)).performItemClick(row(id, label));
    }

    private boolean shown(int id) {
        return select.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void brandThenSeriesThenSpecIsHandedBack() {
        open();
        tap(R.id.carbrandlistview, "安途");
        // The favourites entry comes first, once.
        assertEquals(0, row(R.id.carbrandlistview, "我的收藏"));
        // No row shows the bare ★ group key; the favourites row shows its label instead.
        assertEquals(-1, row(R.id.carbrandlistview, "★"));
        assertTrue(shown(R.id.series_layout));
        tap(R.id.carsserieslistview, "安途S3");
        assertTrue(shown(R.id.spec_layout));
        // The stopped-sale year group must come after the on-sale group of the same year. Awaiting
        // the comparison lets both groups load.
        await(() -> row(R.id.carspeclistview, "停售 2023款") > row(R.id.carspeclistview, "2023款"));
        // Spec rows show the spec name, two spaces, then the price.
        tap(R.id.carspeclistview, "1.5T 自动 舒适型  12.58万");

        // Picking a spec finishes the page. The result carries the spec, with its series id filled
        // in, plus the series name.
        assertTrue(select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(1011, ((CarSpecsEntity) result.getSerializableExtra("specentity")).getId());
        assertEquals("101", ((CarSpecsEntity) result.getSerializableExtra("specentity")).getSeriesId());
        assertEquals("安途S3", result.getStringExtra("name"));
    }

    @Test
    public void backButtonsStepBackAPageAtATime() {
        open();
        tap(R.id.carbrandlistview, "北辰");
        tap(R.id.carsserieslistview, "北辰GT");
        // Each title back button hides its own layer and shows the one below it. Only the brand
        // layer's back button finishes the activity.
        select.findViewById(R.id.spec_title_back).performClick();
        settle();
        assertFalse(shown(R.id.spec_layout));
        assertTrue(shown(R.id.series_layout));
        select.findViewById(R.id.series_title_back).performClick();
        settle();
        assertFalse(shown(R.id.series_layout));
        assertFalse(select.isFinishing());
        select.findViewById(R.id.brand_title_back).performClick();
        assertTrue(select.isFinishing());
    }

    @Test
    public void aFailedLoadShowsTheFailureStateWhoseTapRetries() {
        // The first brand load goes to a port where nothing answers, so the failure row appears.
        // The server is restored before the retry tap, so the retry succeeds.
        TestSupport.useNoServer();
        open();
        await(() -> findText(select.getWindow().getDecorView(), "加载失败，点击重试") != null);
        TestSupport.useServer();
        findText(select.getWindow().getDecorView(), "加载失败，点击重试").performClick();
        tap(R.id.carbrandlistview, "卓远");
        tap(R.id.carsserieslistview, "卓远Q5");

        // The series is reopened with no server, so only the spec load fails. Its failure row
        // appears inside the spec list's container.
        TestSupport.useNoServer();
        select.findViewById(R.id.spec_title_back).performClick();
        settle();
        tap(R.id.carsserieslistview, "卓远Q5");
        await(() -> findText(select.findViewById(R.id.carspeclistview), "加载失败，点击重试") != null);
        TestSupport.useServer();
        findText(select.findViewById(R.id.carspeclistview), "加载失败，点击重试").performClick();
        tap(R.id.carspeclistview, "1.2L 手动 舒适型  6.98万");
        assertTrue(select.isFinishing());
    }

    @Test
    public void favouritesAnswerCarriesOnWithASeriesOrASpec() {
        open();
        // The favourites row starts an activity for result by URI. The test answers that request
        // in place.
        tap(R.id.carbrandlistview, "我的收藏");
        ShadowActivity.IntentForResult collect = shadowOf(select).getNextStartedActivityForResult();
        assertEquals("autohome://car/carscollect?type=1", collect.intent.getData().toString());
        CarSeriesEntity series = new CarSeriesEntity();
        series.setId(101);
        series.setName("安途S3");
        // collect_type 1 carries a series, so the picker jumps straight to that series' spec list.
        shadowOf(select).receiveResult(collect.intent, Activity.RESULT_OK,
                new Intent().putExtra("collect_type", 1).putExtra("series", series));
        assertTrue(shown(R.id.spec_layout));
        tap(R.id.carspeclistview, "1.5T 自动 豪华型  14.58万");
        assertEquals("安途S3", shadowOf(select).getResultIntent().getStringExtra("name"));

        open();
        CarSpecsEntity spec = new CarSpecsEntity();
        spec.setId(1012);
        // collect_type 2 carries a spec, which is handed back at once and the page finishes.
        shadowOf(select).receiveResult(collect.intent, Activity.RESULT_OK,
                new Intent().putExtra("collect_type", 2).putExtra("series", series).putExtra("spec", spec));
        assertTrue(select.isFinishing());
        assertEquals(1012, ((CarSpecsEntity) shadowOf(select).getResultIntent().getSerializableExtra("specentity")).getId());

        // Back from a favourite series' specs steps through the series page to the brands.
        open();
        shadowOf(select).receiveResult(collect.intent, Activity.RESULT_OK,
                new Intent().putExtra("collect_type", 1).putExtra("series", series));
        select.findViewById(R.id.spec_title_back).performClick();
        settle();
        assertFalse(shown(R.id.spec_layout));
        select.findViewById(R.id.series_title_back).performClick();
        settle();
        assertFalse(shown(R.id.series_layout));
        // The page stays open, showing the brand list.
        assertFalse(select.isFinishing());
    }
}
