/*
 * Runs each Bridge operation once against a faked media store, package manager, media retriever
 * and install service, and prints what each produced instead of asserting. setUp seeds one image
 * row, one video row with a frame and metadata, and one installed package, and PluginTest reuses
 * it. The paths and package name come from system properties, so those must be set.
 */
package com.syretec.rhino.openimgplugin;

import static android.media.MediaMetadataRetriever.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaMetadataRetriever.*;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Bundle;
import android.provider.MediaStore;
import com.google.a.b.a.a.a.a;
import java.util.List;
import media.MediaStoreProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import store.InstallService;

/** The start. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private final Bridge bridge = new Bridge();
    private Activity activity;

    static Activity setUp(String image, String video, String frame, String packageName) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, image);
        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The same ContentValues is reused, and put replaces _data, so the second row describes
        // the video.
        values.put(MediaStore.MediaColumns.DATA, video);
        activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The frame file must decode, since its width and height become the video's reported size.
        Bitmap bitmap = BitmapFactory.decodeFile(frame);
        addMetadata(video, METADATA_KEY_VIDEO_WIDTH, "" + bitmap.getWidth());
        addMetadata(video, METADATA_KEY_VIDEO_HEIGHT, "" + bitmap.getHeight());
        addMetadata(video, METADATA_KEY_DURATION, "2000");
        // The time is 1,000,000 µs, which is 1 s and halfway through the 2000 ms duration.
        addFrame(video, 1_000_000, bitmap);
        // Registers the package so that isAppInstalled can find it.
        shadowOf(activity.getPackageManager()).addPackage(packageName);
        return activity;
    }

    @Test
    public void run() throws Exception {
        String image = System.getProperty("image"), video = System.getProperty("video");
        String packageName = System.getProperty("package");
        activity = setUp(image, video, System.getProperty("frame"), packageName);
        // Each of these calls must start an activity, because print reads the next started intent.
        print("openThisImage", () -> bridge.openThisImage(activity, image));
        print("openThisVideo", () -> bridge.openThisVideo(activity, video));
        print("openThisPDF", () -> bridge.openThisPDF(activity, System.getProperty("pdf")));
        print("shareThisImage", () -> bridge.shareThisImage(activity, image));
        print("shareThisVideo", () -> bridge.shareThisVideo(activity, video));
        print("getImageThumbnail", bridge.getImageThumbnail(image));
        print("getVideoThumbnail", bridge.getVideoThumbnail(video));
        bridge.scanToGallery(activity, image);
        System.out.println("scanToGallery: " + ShadowMediaScannerConnection.getSavedPaths());
        System.out.println("isAppInstalled: " + bridge.isAppInstalled(activity, packageName));

        InstallService service = new InstallService();
        Bundle extras = new Bundle();
        extras.putInt("v", 1);
        // The service is a local Binder, so its onTransact runs inside transact and its fields are
        // set when the call returns. c's only abstract method is asBinder, so Binder::new can
        // serve as the callback.
        a.a(service).a(packageName, extras, Binder::new);
        print(service);
        a.a(service).a(packageName, List.of(extras), extras, Binder::new);
        print(service);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each print takes exactly one
     * intent. send is set only for a chooser, so only the share jobs print the inner URI and
     * stream.
     */
    void print(String job, Runnable call) {
        call.run();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println(job + ": " + intent.getAction() + " " + intent.toUri(0)
                + (send == null ? "" : " " + send.toUri(0) + " " + send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    /**
     * Expects bytes that decode to a bitmap; an empty array decodes to null.
     */
    static void print(String job, byte[] png) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        System.out.println(job + ": PNG of " + png.length + " bytes, " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /**
     * extras must be non-null here, which holds because run always sends a Bundle.
     */
    static void print(InstallService service) {
        System.out.println("install service read: " + service.code + " " + service.packageName + " "
                + service.bundles + " " + service.extras.getInt("v") + " " + service.callback);
    }
}
