package com.zensanex.tax.common.network.baseparam;

import com.zensanex.tax.approot.MyApplication;
import com.zensanex.tax.common.util.DeviceId;
import com.zensanex.tax.login.vo.UserAccountVO;

/**
 * Base of every request's params. Its subclasses' public fields become the query or the body, so
 * it declares none itself; what every request carries goes in the headers from BaseData.
 */
public class BaseParam {

    /**
     * The values of the common headers, read when it is made.
     */
    public static class BaseData {
        public String token;
        public String source = "android";
        public String deviceId;

        /**
         * Read once when constructed: a BaseData made before log-in keeps a null token even after
         * the user logs in.
         */
        public BaseData() {
            if (UserAccountVO.sharedInstance().getLoginResult() != null) {
                token = UserAccountVO.sharedInstance().getLoginResult().token;
            }
            deviceId = DeviceId.getDeviceId(MyApplication.getContext());
        }
    }
}
