package com.mellalia.star.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a picture of a screen: the part of the root above the given views, then each given view
 * at its full height (a NestedScrollView with all of its content, not only the visible part).
 * Without the storage permission it asks for it with request code 123, which the callers retry
 * on. The ad view is hidden while drawing.
 */
public class Screenshot {

    private static final int REQUEST_CODE = 123;

    /**
     * root with the whole content of nested when withNested is true, root alone otherwise; the
     * picture is shared when share is true.
     */
    public static void takeScreenShot(Activity activity, AdView adView, View root, boolean withNested, NestedScrollView nested, boolean share) {
        if (withNested && nested != null)
            take(activity, adView, root, share, nested);
        else
            take(activity, adView, root, share);
    }

    /**
     * root above the header, the header (the fixed title row of a table), then the whole content
     * of nested.
     */
    public static void takeScreenShotForThree(Activity activity, AdView adView, View root, View header, NestedScrollView nested) {
        take(activity, adView, root, true, header, nested);
    }

    private static void take(Activity activity, AdView adView, View root, boolean share, View... parts) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            return;
        }

        final int adVisibility = adView.getVisibility();
        adView.setVisibility(View.GONE);
        // Drawn after the next layout pass, so the lists the callers just emptied of their ad rows
        // (and the hidden ad view) are laid out as shown.
        root.post(() -> {
            Bitmap bitmap = draw(root, parts);
            adView.setVisibility(adVisibility);

            File file = save(activity, bitmap);
            if (file != null && share)
                share(activity, file);
        });
    }

    private static Bitmap draw(View root, View... parts) {
        int[] rootLocation = new int[2];
        root.getLocationInWindow(rootLocation);

        int top = root.getHeight();
        if (parts.length > 0) {
            int[] location = new int[2];
            parts[0].getLocationInWindow(location);
            top = Math.max(0, Math.min(root.getHeight(), location[1] - rootLocation[1]));
        }
        int height = top;
        for (View part : parts)
            height += content(part).getHeight();

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        canvas.save();
        canvas.clipRect(0, 0, root.getWidth(), top);
        root.draw(canvas);
        canvas.restore();

        int y = top;
        for (View part : parts) {
            int[] location = new int[2];
            part.getLocationInWindow(location);
            View content = content(part);
            canvas.save();
            canvas.translate(location[0] - rootLocation[0], y);
            content.draw(canvas);
            canvas.restore();
            y += content.getHeight();
        }
        return bitmap;
    }

    // The child of a NestedScrollView has the height of all its content.
    private static View content(View part) {
        if (part instanceof NestedScrollView && ((NestedScrollView) part).getChildCount() > 0)
            return ((NestedScrollView) part).getChildAt(0);
        return part;
    }

    private static File save(Activity activity, Bitmap bitmap) {
        File directory = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (directory == null)
            directory = activity.getCacheDir();
        File file = new File(directory, "screenshot.png");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void share(Activity activity, File file) {
        // A file:// Uri in an Intent is refused from Android N on unless the VM policy allows it.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        activity.startActivity(Intent.createChooser(intent, "مشاركة"));
    }
}
