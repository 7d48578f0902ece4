// Stand-in for the Facebook sign-in listener (simple-facebook's login listener) that SocialManager.login reports to.
package unnamed;

public interface ShareListener {
    void onShare();

    void onShareFailed();

    void onShareError(String message);

    void onShareErrorFallback();
}
