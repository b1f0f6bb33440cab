package com.calbedor.commonlib.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the host app's dialog (the host can't be had here): a title, a message and an OK
 * button that runs its listener and closes the dialog.
 */
public class AHCustomDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final Button okButton;

    public AHCustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 30, 40, 20);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        messageView = new TextView(context);
        messageView.setPadding(0, 20, 0, 20);
        okButton = new Button(context);
        okButton.setOnClickListener(v -> dismiss());
        layout.addView(titleView);
        layout.addView(messageView);
        layout.addView(okButton);
        setContentView(layout);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setOkBtnOnClickListener(String text, final View.OnClickListener listener) {
        okButton.setText(text);
        okButton.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
    }
}
