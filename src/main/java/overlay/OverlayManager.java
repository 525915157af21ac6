package overlay;

import app.overlay.UserSyncManager;

/**
 * Whether the stored user is current: set after a user fetch, cleared after a payment, when
 * refresh() fetches the user again.
 */
public class OverlayManager {

    private static final OverlayManager instance = new OverlayManager();

    private boolean enabled;

    public static OverlayManager getInstance() {
        return instance;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void refresh() {
        if (!enabled) {
            UserSyncManager.getInstance().syncUser();
        }
    }
}
