/*
 * Takes one logged-in account through three ways of gaining VIP time and checks the expiry in
 * SessionManager after each. These are a QR order that stays unpaid until VipModule marks it paid,
 * activation codes typed on the on-screen number keyboard, and a points exchange confirmed in a
 * dialog. Each step starts from the expiry the one before left, so the order matters: the code
 * adds 7 days to the order's expiry and the exchange adds 3 to that. Expiry is in seconds and is
 * compared with currentTimeMillis divided by 1000.
 */
package com.zensatro.livestream.iptv.user.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.livestream.iptv.common.view.CodeInputView;
import com.zensatro.livestream.iptv.common.view.NumKeyboardView;
import com.zensatro.livestream.iptv.user.R;
import com.zensatro.livestream.iptv.user.exchange.ExchangeVipActivity;
import com.zensatro.livestream.iptv.user.jhm.JhmActivity;

import com.zensatro.livestream.iptv.TvTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ui.SessionManager;
import app.ui.VipManager;
import stub.VipModule;

/** The VIP page's QR order (unpaid until the test pays it), activation codes, points exchange. */
@Config(qualifiers = "w1920dp-h1080dp-land")
public class VipFlowTest extends TvTest {
    private static long expiry() {
        return SessionManager.getInstance().getVipExpireTime();
    }

    /**
     * Clears the input, feeds each character through the keyboard's input callback, then submits
     * through its sure callback, just as key presses would, with no need for focus.
     */
    private static void enterCode(JhmActivity jhm, String code) {
        NumKeyboardView keyboard = jhm.findViewById(R.id.keyboard_view);
        CodeInputView input = jhm.findViewById(R.id.code_input_view);
        input.clear();
        for (char c : code.toCharArray()) keyboard.getInputCallback().invoke(String.valueOf(c));
        keyboard.getSureCallback().invoke();
    }

    @Test
    public void orderCodeAndPointsExchange() throws Exception {
        SessionManager.getInstance().setToken(login("alice@tvapp.example", "alice123"));
        assertFalse(VipManager.isVip());

        // A VIP resource opens the VIP page with the stand-in's goods.
        VipManager.openVipPage("直播&播放页VIP频道", "c9", "VIP channel");
        // openVipPage starts the page from the application, so the intent is taken from the
        // application's shadow and used to build VipActivity.
        Intent started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), started.getComponent().getClassName());
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, started).setup().visible().get();
        RecyclerView goods = vip.findViewById(R.id.goods_grid_view);
        // Three goods must be in the adapter and bound to three child views.
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 3 && goods.getChildCount() == 3);

        // Choosing one creates an order whose QR code shows; polling keeps it unpaid.
        goods.getChildAt(0).requestFocus();
        String[] order = new String[1];
        // The wait ends once VipModule reports an order id other than O999 and the QR image has a
        // drawable. The id is kept so it can be paid later.
        waitFor(() -> (order[0] = VipModule.lastOrderId()) != null && !order[0].equals("O999")
                && ((android.widget.ImageView) vip.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        // Twelve seconds of looper time let several polls run, the real sleep lets their replies
        // arrive, and one more second delivers them. The page must still be open and the user not
        // VIP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(vip.isFinishing());
        assertFalse(VipManager.isVip());

        // The test pays it: the next poll sees it, the user becomes VIP for the goods' 30 days.
        assertTrue(VipModule.markPaid(order[0]));
        waitFor(() -> vip.isFinishing() && VipManager.isVip());
        long afterOrder = expiry();
        // Expiry must exceed now plus 29 × 86400 = 2,505,600 seconds, which allows for time that
        // passed after the 30-day purchase.
        assertTrue(afterOrder > System.currentTimeMillis() / 1000 + 29 * 86400L);

        // Activation codes: a wrong one shows the error, one the test registers adds its 7 days, once.
        VipModule.addCode("246824682468", 7);
        JhmActivity jhm = Robolectric.buildActivity(JhmActivity.class).setup().visible().get();
        TextView tip = jhm.findViewById(R.id.tv_tip);
        // The invalid code must show the invalid-code tip.
        enterCode(jhm, "123412341234");
        waitFor(() -> tip.getText().toString().equals("激活码无效，请检查后重试"));
        enterCode(jhm, "246824682468");
        // The registered code must add exactly 7 × 86400 = 604,800 seconds to the order's expiry.
        waitFor(() -> jhm.findViewById(R.id.success_view).getVisibility() == View.VISIBLE && expiry() == afterOrder + 7 * 86400L);
        JhmActivity again = Robolectric.buildActivity(JhmActivity.class).setup().visible().get();
        // Using the same code again on a new page must show the already-used tip.
        enterCode(again, "246824682468");
        TextView tip2 = again.findViewById(R.id.tv_tip);
        waitFor(() -> tip2.getText().toString().equals("该激活码已被使用"));

        // Points: the stand-in's own credits do not reach even 30; 30 the test gives buy 3 more days.
        ExchangeVipActivity points = Robolectric.buildActivity(ExchangeVipActivity.class).setup().visible().get();
        ((android.view.ViewGroup) points.findViewById(R.id.ll_left_menu)).getChildAt(1).requestFocus();
        RecyclerView items = points.findViewById(R.id.exchange_grid_view);
        // The exchange grid needs four items, at least three of them laid out, before children 1
        // can be clicked.
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 4 && items.getChildCount() >= 3);
        // The fragment in the container owns the tips dialog, so confirm searches its child
        // fragment manager.
        Fragment consume = points.getSupportFragmentManager().findFragmentById(R.id.fl_exchange_container);
        assertNotNull(consume);
        long beforeExchange = expiry();

        items.getChildAt(1).performClick();
        confirm(consume);
        // The first attempt must raise the not-enough-points toast and leave expiry unchanged.
        waitFor(() -> "积分不足，无法兑换".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(beforeExchange, expiry());

        VipModule.addPoints("1001", 30, "test");
        items.getChildAt(1).performClick();
        confirm(consume);
        // After 30 points are added, the same item must add exactly 3 × 86400 = 259,200 seconds.
        waitFor(() -> expiry() == beforeExchange + 3 * 86400L);
    }

    /**
     * Waits for the dialog by its tag, clicks confirm, then idles the looper so work posted by the
     * click runs before the caller's next check.
     */
    private static void confirm(Fragment consume) throws InterruptedException {
        waitFor(() -> consume.getChildFragmentManager().findFragmentByTag("CommonTipsDialog") != null);
        DialogFragment dialog = (DialogFragment) consume.getChildFragmentManager().findFragmentByTag("CommonTipsDialog");
        dialog.requireView().findViewById(R.id.btn_tips_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
