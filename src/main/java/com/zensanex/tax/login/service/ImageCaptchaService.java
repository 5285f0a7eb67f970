/*
 * Fetches an image captcha with a GET to "/captcha-image". The reply carries url and captcha_hash,
 * and captcha_hash is the same field name that LoginParam and SendsmsParam send next to
 * captcha_code.
 */
package com.zensanex.tax.login.service;

import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.common.network.baseresult.BaseResult;

public class ImageCaptchaService extends ApiService {
    public void getImageCaptha(ServiceListener listener) {
        result = new ImageCaptchaResult();
        super.getWithApi("/captcha-image", listener);
    }

    public static class ImageCaptchaResult extends BaseResult {
        public String url;
        public String captcha_hash;
    }

    public static class ImageCaptchaParam extends BaseParam {
    }
}
