package presenter;

import android.content.Intent;
import android.os.Bundle;

/**
 * Lifecycle calls that BaseActivityTemp and BaseFragmentTemp forward to their presenter.
 */
public interface Presenter {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onWindowFocusChanged(boolean hasFocus);
}
