/*
 * Immutable image settings built through ImageOptionsBuilder. of(url) starts a builder, size()
 * sets width and height, and build() copies the builder's values into a new ImageOptions.
 * ImageRequest reads the URL, the size and the placeholder.
 */
package app.image2;

public final class ImageOptions {
    private final int height;
    private final int width;
    /**
     * Resource id shown while fetching; 0 means none, and ImageRequest then clears the view
     * instead.
     */
    private final int placeholderResId;
    private final String url;

    public static final class ImageOptionsBuilder {
        private ImageOptionsBuilder(String url) {
            this.url = url;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }

        public ImageOptionsBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * -1 means no size was set; both values go unchanged into ImageRequest's decode call as
         * the max width and height.
         */
        private int height = -1;
        private int width = -1;
        private int placeholderResId;
        private final String url;
    }

    public static ImageOptionsBuilder of(String url) {
        return new ImageOptionsBuilder(url);
    }

    public ImageLoader.ImageLoadCallback getCallback() {
        return null;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public String getUrl() {
        return url;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    private ImageOptions(ImageOptionsBuilder imageOptionsBuilder) {
        url = imageOptionsBuilder.url;
        placeholderResId = imageOptionsBuilder.placeholderResId;
        width = imageOptionsBuilder.width;
        height = imageOptionsBuilder.height;
    }

}
