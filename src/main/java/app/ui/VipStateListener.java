package app.ui;

/** Told by {@link VipManager} when the user's VIP state changes (or a payment renews it). */
public interface VipStateListener {
    void onVipStateChanged(boolean hasVip);
}
