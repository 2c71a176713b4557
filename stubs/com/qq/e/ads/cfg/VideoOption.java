// Stand-in for the Tencent GDT ad SDK (an ad service, not rebuilt here): just what GDTAdManagerHolder calls.
// The options have no effect on this stand-in, which plays no video.
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
