package payment;

import com.garmedor.translate.TranslateApp;
import com.zk.libthirdsdk.utils.PrefsHelper;

/**
 * Whether a purchase still waits for the server's pay check ("key_pay_report").
 */
public class PayReportManager {

    private static final PayReportManager instance = new PayReportManager();

    public static PayReportManager getInstance() {
        return instance;
    }

    public void setReportPending(boolean pending) {
        PrefsHelper.putBoolean(TranslateApp.application, "key_pay_report", pending);
    }
}
