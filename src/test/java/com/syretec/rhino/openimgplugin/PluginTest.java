/*
 * Checks each Bridge operation against the store that Example.setUp seeds: album intents, PDF
 * view, share choosers, thumbnail sizes, scanned paths, installed packages, and how install
 * requests read back on the service side. JUnit builds a new instance for each test, so each test
 * gets its own activity, provider, service, callback and extras.
 */
package com.syretec.rhino.openimgplugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.provider.MediaStore;
import com.google.a.b.a.a.a.a;
import java.io.File;
import java.util.List;
import java.util.Set;
import media.MediaStoreProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import store.InstallService;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    /**
     * IMAGE is a real file, so it can be decoded both as the image and as the video frame. VIDEO
     * names no file and exists only as a media-store row plus retriever metadata.
     */
    private static final String IMAGE = new File("src/test/resources/ARPET/pet.png").getAbsolutePath();
    private static final String VIDEO = "/sdcard/ARPET/walk.mp4";
    private final Bridge bridge = new Bridge();
    private final Activity activity = Example.setUp(IMAGE, VIDEO, IMAGE, "pets");

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Computes the album id the way the stub stores bucket_id, as the hash of the lower-cased
     * folder path. For VIDEO that folder is "/sdcard/ARPET", which is hashed as "/sdcard/arpet".
     */
    private void assertOpensArpet(Uri media, String path) {
        Intent intent = started();
        String arpet = String.valueOf(new File(path).getParent().toLowerCase().hashCode());
        assertEquals(Uri.parse(media + "?bucketId=" + arpet), intent.getData());
        assertEquals("com.android.gallery3d.app.GalleryActivity", intent.getComponent().getClassName());
    }

    @Test
    public void openThisImageOpensTheArpetAlbumOrAllImages() {
        bridge.openThisImage(activity, IMAGE);
        assertOpensArpet(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE);
        // Registering the provider again replaces it with a new, empty database, so no row matches
        // and Bridge must fall back to the all-images URI.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        bridge.openThisImage(activity, IMAGE);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, started().getData());
    }

    @Test
    public void openThisVideoOpensTheArpetAlbumOfVideos() {
        bridge.openThisVideo(activity, VIDEO);
        assertOpensArpet(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO);
    }

    @Test
    public void openThisPDFViewsTheFile() {
        bridge.openThisPDF(activity, "/sdcard/guide.pdf");
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Data and type are joined into one string so that a single assertion checks both.
        assertEquals("file:///sdcard/guide.pdf application/pdf", intent.getData() + " " + intent.getType());
    }

    /**
     * Expects a chooser titled "Share" that wraps an ACTION_SEND with the given type and a file
     * URI for the path.
     */
    private void assertShares(String type, String path) {
        Intent chooser = started();
        assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " " + type, send.getAction() + " " + send.getType());
        assertEquals(Uri.parse("file://" + path), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareThisImageOffersTheImage() {
        bridge.shareThisImage(activity, IMAGE);
        assertShares("image/*", IMAGE);
    }

    @Test
    public void shareThisVideoOffersTheVideo() {
        bridge.shareThisVideo(activity, VIDEO);
        assertShares("video/*", VIDEO);
    }

    private static void assertPng(String size, byte[] png) {
        // Bytes 1 to 3 of the PNG signature spell "PNG".
        assertEquals("PNG", new String(png, 1, 3));
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(size, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void getImageThumbnailCropsTo512By384() {
        assertPng("512x384", bridge.getImageThumbnail(IMAGE));
        // VIDEO has no file to decode, so the result is an empty array, not null.
        assertEquals(0, bridge.getImageThumbnail(VIDEO).length);
    }

    @Test
    public void getVideoThumbnailGivesTheFrame() {
        assertPng("320x240", bridge.getVideoThumbnail(VIDEO));
        // IMAGE has no retriever frame, so this also gives an empty array.
        assertEquals(0, bridge.getVideoThumbnail(IMAGE).length);
    }

    @Test
    public void scanToGalleryScansTheFileAndItsFolder() {
        bridge.scanToGallery(activity, IMAGE);
        // Both the folder and the file must be scanned; Set.of makes the comparison ignore order.
        assertEquals(Set.of(new File(IMAGE).getParent(), IMAGE), ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void isAppInstalledAsksThePackageManager() {
        assertTrue(bridge.isAppInstalled(activity, "pets"));
        assertFalse(bridge.isAppInstalled(activity, "absent"));
    }

    private final InstallService service = new InstallService();
    private final Binder callback = new Binder();
    private final Bundle extras = new Bundle();

    {
        // This runs after the field initializer of extras because it comes later in the text.
        extras.putInt("v", 1);
    }

    /**
     * assertSame holds because the callback Binder is local, so readStrongBinder gives back the
     * same object.
     */
    private void assertRead(int code) {
        assertEquals(code + " pets", service.code + " " + service.packageName);
        assertSame(callback, service.callback);
    }

    @Test
    public void requestWithExtrasIsTransactionTwo() throws Exception {
        a.a(service).a("pets", extras, () -> callback);
        assertRead(2);
        assertEquals(1, service.extras.getInt("v"));
        // A null Bundle reaches the service as null rather than as an empty Bundle.
        a.a(service).a("pets", null, () -> callback);
        assertNull(service.extras);
    }

    @Test
    public void requestWithBundlesIsTransactionOne() throws Exception {
        // The empty first bundle checks that list order survives, since index 1 must hold the
        // extras.
        a.a(service).a("pets", List.of(new Bundle(), extras), extras, () -> callback);
        assertRead(1);
        assertEquals(2, service.bundles.size());
        assertEquals(1, service.bundles.get(1).getInt("v"));
        assertEquals(1, service.extras.getInt("v"));
    }
}
