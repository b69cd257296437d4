package image;

/**
 * The image loader of the repository graph (app.di2.AppComponent.getImageLoader); nothing calls a
 * member of it.
 */
public interface ImageLoader {
}
