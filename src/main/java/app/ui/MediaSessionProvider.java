/*
 * Defines how a player obtains DRM sessions for media formats, and supplies DUMMY, a built-in
 * provider without DRM support. A caller prepares the provider with a Looper and a
 * TransferListener, then asks getCryptoType or createSession for each format, and acquireSession
 * returns a ReleaseCallback to invoke when finished. In DUMMY, keepAlive, acquireSession and
 * release delegate to MediaSessionProviderDefaults, while the other methods decide from
 * format.drmInitData alone. DEFAULT is a second name for the same DUMMY object.
 */
package app.ui;

import android.os.Looper;

public interface MediaSessionProvider {

    /** Implementation without DRM support: formats carrying DRM data get a failed session. */
    MediaSessionProvider DUMMY =
            new MediaSessionProvider() {
                @Override
                public void keepAlive() {
                    MediaSessionProviderDefaults.keepAlive(this);
                }

                @Override
                public int getCryptoType(Format format) {
                    // Any DRM init data yields 1, and a format without it yields 0.
                    return format.drmInitData != null ? 1 : 0;
                }

                // DUMMY ignores both the looper and the listener.
                @Override
                public void prepare(Looper looper, TransferListener listener) {
                }

                @Override
                public MediaSessionProvider.ReleaseCallback acquireSession(
                        MediaSourceEvent.MediaPeriodId mediaPeriodId, Format format) {
                    return MediaSessionProviderDefaults.acquireSession(this, mediaPeriodId, format);
                }

                @Override
                public DrmSession createSession(
                        MediaSourceEvent.MediaPeriodId mediaPeriodId, Format format) {
                    // A format without DRM init data gets no session at all (null). A protected
                    // format gets an ErrorSession that already carries a DrmSessionError.
                    if (format.drmInitData == null) {
                        return null;
                    }
                    return new ErrorSession(
                            new DrmSession.DrmSessionError(new ErrorCode(1),
                                    6001));
                }

                @Override
                public void release() {
                    MediaSessionProviderDefaults.release(this);
                }
            };

    /** @deprecated Use {@link #DUMMY} instead. */
    @Deprecated
    MediaSessionProvider DEFAULT = MediaSessionProvider.DUMMY;

    /**
      Callback that must be invoked once the caller is finished using a {@link DrmSession}.
     */
    interface ReleaseCallback {

        ReleaseCallback NO_OP = DefaultKeyProvider::release;

        /** Releases the reference. */
        void release();
    }

    void prepare(Looper looper, TransferListener listener);

    int getCryptoType(Format format);

    ReleaseCallback acquireSession(MediaSourceEvent.MediaPeriodId mediaPeriodId,
            Format format);

    DrmSession createSession(MediaSourceEvent.MediaPeriodId mediaPeriodId,
            Format format);

    void keepAlive();

    void release();
}
