package com.zennolix.photoprivacy.similar;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Pictures the cleaner tests write: two different scenes, each at any size. Needs Robolectric's
 * native graphics mode so that the pixels are real.
 */
public final class TestPictures {

    /**
     * Scene 0: blue with a white disc and block; 1: yellow with a dark red bar and disc; 2: green
     * with a white stripe.
     */
    public static File write(File dir, String name, int scene, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        if (scene == 0) {
            canvas.drawColor(Color.rgb(30, 90, 200));
            paint.setColor(Color.WHITE);
            canvas.drawCircle(width * 0.3f, height * 0.4f, width * 0.2f, paint);
            canvas.drawRect(width * 0.6f, height * 0.5f, width * 0.9f, height * 0.9f, paint);
        } else if (scene == 1) {
            canvas.drawColor(Color.rgb(230, 200, 40));
            paint.setColor(Color.rgb(120, 20, 20));
            canvas.drawRect(width * 0.1f, height * 0.1f, width * 0.5f, height * 0.3f, paint);
            canvas.drawCircle(width * 0.7f, height * 0.7f, width * 0.15f, paint);
        } else {
            canvas.drawColor(Color.rgb(20, 110, 60));
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, height * 0.45f, width, height * 0.55f, paint);
        }
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A first decode on the test thread sets up the native graphics runtime; set up first on
        // a worker thread, it aborts the JVM ("Class not found: java/nio/FloatBuffer").
        BitmapFactory.decodeFile(file.getAbsolutePath());
        return file;
    }

    /** A byte-for-byte copy, as a duplicate photo. */
    public static File copy(File source, String name) throws Exception {
        File file = new File(source.getParentFile(), name);
        Files.copy(source.toPath(), file.toPath());
        return file;
    }

    /** Runs the main looper until the flag is set or the time is up. */
    public static boolean awaitOnMain(AtomicBoolean done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.get();
    }

    /** Runs database work off the main thread, as Room requires, and waits for it. */
    public static <T> T offMain(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        return task.get();
    }

    /** The first value the LiveData delivers to an observer, waited for on the main looper. */
    public static <T> T value(LiveData<T> liveData) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicBoolean got = new AtomicBoolean();
        Observer<T> observer = v -> {
            value.set(v);
            got.set(true);
        };
        liveData.observeForever(observer);
        awaitOnMain(got, 10000);
        liveData.removeObserver(observer);
        return value.get();
    }

    private TestPictures() {
    }
}
