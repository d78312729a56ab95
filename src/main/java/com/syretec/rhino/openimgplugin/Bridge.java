package com.syretec.rhino.openimgplugin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Bridge {

    public void openThisImage(Activity thisActivity, String fileURL)
    {
        String   albumName     = "ARPET";
        // The DISTINCT prefix inside the first column makes the query return one row per bucket
        // rather than one per image.
        String[] projection    = new String[]{ "DISTINCT " +
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + ", " +
                MediaStore.Images.Media.BUCKET_ID };
        Cursor   bucketCursor  = thisActivity.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        null, null, null);
        String   bucketId = "";
        // Stops at the first bucket whose display name equals albumName; bucketId stays empty if
        // none matches or the query returned null.
        while( (bucketCursor != null) && (bucketCursor.moveToNext()) )
        {
            String bucketDisplayName = bucketCursor.getString(bucketCursor.
                    getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            if( bucketDisplayName.equals(albumName) )
            {
                bucketId = bucketCursor.
                        getString(bucketCursor.
                                getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                break;
            }
        }
        // The cursor is closed here whether the loop ended by break or by running out of rows.
        if (bucketCursor != null) {
            bucketCursor.close();
        }
        Uri galleryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (bucketId.length() > 0) {
            galleryUri = galleryUri.buildUpon().authority("media").appendQueryParameter ("bucketId", bucketId).build();
        }
        //since its a separate app we start a new intent based on all the info
        Intent startup = new Intent(Intent.ACTION_VIEW, galleryUri);
        // The explicit component sends the Intent only to this gallery activity; startActivity
        // throws ActivityNotFoundException if it is not present.
        startup.setComponent(new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.GalleryActivity"));
        thisActivity.startActivity(startup);
    }
    public void openThisVideo(Activity thisActivity, String fileURL)
    {
        String   albumName     = "ARPET";
        String[] projection    = new String[]{ "DISTINCT " +
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + ", " +
                MediaStore.Images.Media.BUCKET_ID };
        // Same bucket lookup as openThisImage, but against the video collection, still using the
        // image column name constants.
        Cursor   bucketCursor  =
                thisActivity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection, null, null, null);
        String   bucketId = "";
        while( (bucketCursor != null) && (bucketCursor.moveToNext()) )
        {
            String bucketDisplayName = bucketCursor.getString(bucketCursor.
                    getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            if( bucketDisplayName.equals(albumName) )
            {
                bucketId = bucketCursor.
                        getString(bucketCursor.
                                getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                break;
            }
        }
        if (bucketCursor != null) {
            bucketCursor.close();
        }
        Uri galleryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        if (bucketId.length() > 0) {
            galleryUri = galleryUri.buildUpon().authority("media").appendQueryParameter ("bucketId", bucketId).build();
        }
        //since its a separate app we start a new intent based on all the info
        Intent startup = new Intent(Intent.ACTION_VIEW, galleryUri);
        startup.setComponent(new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.GalleryActivity"));
        thisActivity.startActivity(startup);
    }

    public void openThisPDF(Activity thisActivity, String filePath)
    {
        Intent intentPdf = new Intent();
        intentPdf.setAction(Intent.ACTION_VIEW);
        intentPdf.setDataAndType(Uri.parse("file://" + filePath), "application/pdf");
        thisActivity.startActivity(intentPdf);
    }

    public void shareThisImage(Activity thisActivity, String fileURL)
    {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("image/*");
        i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileURL));
        // The chooser, titled "Share", lets the user pick the receiving app each time.
        thisActivity.startActivity(Intent.createChooser(i, "Share"));
    }

    public void shareThisVideo(Activity thisActivity, String fileURL)
    {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("video/*");
        i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileURL));
        thisActivity.startActivity(Intent.createChooser(i, "Share"));
    }

    public byte[] getVideoThumbnail(String filePath)
    {
        // MINI_KIND asks for a small frame thumbnail; null comes back when no frame can be
        // extracted.
        Bitmap bMapThumb = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (bMapThumb != null) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bMapThumb.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // With no bitmap the stream is untouched and an empty array, not null, is returned.
        return stream.toByteArray();
    }

    public byte[] getImageThumbnail(String filePath)
    {
        // The decoded image is scaled and center-cropped to 512 by 384 before being encoded.
        Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(filePath), 512, 384);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (ThumbImage != null) {
            ThumbImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return stream.toByteArray();
    }

    public void scanToGallery(Activity thisActivity, String filePath) {
        MediaScannerConnection.scanFile(
                thisActivity,
                new String[] {new File(Uri.parse("file://" + filePath).getPath()).getParentFile().getPath(), filePath},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // Called once per scanned path; it only logs the path.
                        Log.d("Scanning: ", path);
                    }
                }
        );
    }

    public boolean isAppInstalled(Activity thisActivity, String package_name)
    {
        try {
            PackageManager pm = thisActivity.getPackageManager();
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // which the catch turns into false.
            pm.getApplicationInfo(package_name,0);
            Log.e("isAppInstalled", "true");
            return true;
        }
        catch(PackageManager.NameNotFoundException e) {
            Log.e("isAppInstalled", e.toString());
            return false;
        }
    }
}
