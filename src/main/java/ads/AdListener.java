package ads;

/**
 * What a screen hears of one ad request: loaded, shown, clicked, closed, or failed with a message.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdFailed(String error);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
