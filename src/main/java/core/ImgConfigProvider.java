package core;

import com.zensatro.livestream.iptv.common.model.bean.ImgConfig;

/** The image configuration (service QR code, logos) once fetched; null until set. */
public final class ImgConfigProvider {
    private static volatile ImgConfig imgConfig;

    private ImgConfigProvider() {
    }

    public static ImgConfig getImgConfig() {
        return imgConfig;
    }

    public static void setImgConfig(ImgConfig config) {
        imgConfig = config;
    }
}
