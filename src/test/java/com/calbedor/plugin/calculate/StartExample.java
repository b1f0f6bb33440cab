/*
 * Runs the entry and calculate pages end to end under Robolectric with native graphics. It prints
 * the figures the calculate page shows and saves both pages as PNGs under target/. The price comes
 * from the price system property, or is empty if that is unset, and goes through the same commit
 * path as the entry-page test. If the entry page refuses the price, the dialog's texts are printed
 * instead and the run ends. This class starts its own data server rather than sharing the one in
 * TestSupport.
 */
package com.calbedor.plugin.calculate;

import static com.calbedor.plugin.calculate.TestSupport.await;
import static com.calbedor.plugin.calculate.TestSupport.settle;
import static com.calbedor.plugin.calculate.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.plugin.calculate.activity.OwnerBuyCarCalculateActivity;
import com.calbedor.plugin.calculate.activity.OwnerBuyCarMainActivity;
import com.calbedor.stubs.CarConfigServer;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start, not a test (kept out of the default run): Robolectric plays the host, with
 * the stand-in data server. Types -Dprice on the entry page, taps the commit button and prints what
 * the calculate page shows; saves both pages as PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws IOException {
        CarConfigServer server = CarConfigServer.start();
        System.setProperty("ahnet.server", server.getAddress());
        OwnerBuyCarMainActivity main = Robolectric.setupActivity(OwnerBuyCarMainActivity.class);
        ((EditText) main.findViewById(R.id.owner_buycar_price)).setText(System.getProperty("price", ""));
        // Saved before the tap, so the image shows the typed price.
        save(main, "entry-page.png");
        main.findViewById(R.id.owner_buycar_commit).performClick();
        settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        // No started activity means the price was refused; the latest dialog is the one asking for
        // a price.
        if (next == null) {
            System.out.println("entry page:" + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
            server.stop();
            return;
        }
        OwnerBuyCarCalculateActivity page = Robolectric.buildActivity(OwnerBuyCarCalculateActivity.class, next).setup().get();
        // The full-payment total starts empty, so it is polled until the page fills it.
        await(() -> !text(page, R.id.owner_buycarcalculate_content_require_p).isEmpty());
        System.out.println("全款: 预计总花费 " + text(page, R.id.owner_buycarcalculate_content_require_p)
                + ", 必要花费 " + text(page, R.id.owner_buycarcalculate_necessary)
                + ", 商业保险 " + text(page, R.id.owner_buycarcalculate_insurance));
        save(page, "calculate-page.png");
        // Switches to the loan view; its figures are read straight after the click.
        page.findViewById(R.id.owner_buycarcalculate_top_insure).performClick();
        System.out.println("贷款: 首付 " + text(page, R.id.owner_buycarcalculate_content_insure_shoufu)
                + ", 月供 " + text(page, R.id.owner_buycarcalculate_content_insure_yuegong)
                + ", 贷款总花费 " + text(page, R.id.owner_buycarcalculate_content_insure_p)
                + ", 比全款多花 " + text(page, R.id.owner_buycarcalculate_content_insure_duo));
        server.stop();
    }

    /**
     * Walks the view tree depth-first and adds a space before each TextView's text. A view that is
     * neither text nor a group adds nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return " " + ((TextView) view).getText();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. createBitmap rejects a zero width or
        // height, so the page must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must exist there.
        try (FileOutputStream out = new FileOutputStream("target/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
