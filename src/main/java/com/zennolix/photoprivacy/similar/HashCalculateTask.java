/*
 * Computes perceptual, average and colour hashes plus an MD5 for images the repository lists as
 * needing hashes, then starts the similarity processor. runInner is called from the base run with
 * the shared flag held. It computes the hashes in parallel through the completion service, stores
 * them through repository.update, and from that callback hands over to exeImageProcessor unless a
 * stop was requested. The flag stays held across these asynchronous steps and is cleared when the
 * processor ends, on a stop, or on an unexpected throw.
 */
package com.zennolix.photoprivacy.similar;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.KeyValuePair;
import com.zennolix.photoprivacy.common.utils.FileMd5Utils;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.log.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionService;
import java.util.concurrent.Future;

public class HashCalculateTask extends BaseSimilarTask {

    /**
     * Run when the processor finishes or when runInner throws; a stop that ends the task in the
     * update callback skips it.
     */
    public final Runnable onFinished;
    public final SimilarImageProcessor queue;

    public HashCalculateTask(@NonNull Runnable onFinished) {
        this.onFinished = onFinished;
        this.queue = new SimilarImageProcessor();
    }

    private KeyValuePair<String, Integer> calculateAHash(Bitmap bitmap) {
        int[] pixels = AverageHashUtil.rgbToGray(bitmap);
        int avgPixel = AverageHashUtil.getAvgPixel(pixels);
        KeyValuePair<String, Integer> valuePair = new KeyValuePair<>();
        // The pair holds the hex hash and the average gray level, stored as the average pixel
        // proportion.
        valuePair.setKeyValue(AverageHashUtil.toAHashHex(avgPixel, pixels), avgPixel);
        return valuePair;
    }

    private LocalFileEntity calculateHash(LocalFileEntity localFileEntity) throws Exception {
        // Every hash comes from one 256x256 decode of the file, so the results do not depend on
        // the original resolution.
        Bitmap fullBitmap = BitmapUtil.getMiddleBitmap(localFileEntity.getPath());
        if (fullBitmap == null || fullBitmap.isRecycled()) {
            // The submitting lambda catches this and returns null, so the file is skipped for this
            // run.
            throw new Exception("bitmap null or isRecycled" + localFileEntity.getPath());
        }
        Bitmap bitmap32 = BitmapUtil.getBitmap32(fullBitmap);
        //图像 pHash
        String pHash = calculatePHash(bitmap32);
        localFileEntity.setImagePHash(pHash);

         //图像平均哈希 aHash
        Bitmap bitmap8 = BitmapUtil.getBitmap8(fullBitmap);
        KeyValuePair<String, Integer> valuePair = calculateAHash(bitmap8);
        localFileEntity.setImageAHash(valuePair.getKey());
        localFileEntity.setImageAvgPixelsProportion(valuePair.getValue());

        //计算颜色哈希
        String colorHash = ColorHashUtil.generateColorHash(bitmap32);
        localFileEntity.setColorHash(colorHash);

        // An MD5 already stored is kept, so only files without one are read again in full.
        if(TextUtils.isEmpty(localFileEntity.getMd5())) {
            String md5 = FileMd5Utils.getFileMD5(localFileEntity.getPath());
            localFileEntity.setMd5(md5);
        }
        localFileEntity.setImageHashed(true);
        //回收资源
        if (!fullBitmap.isRecycled()) {
            fullBitmap.recycle();
        }
        if(!bitmap32.isRecycled()){
            bitmap32.recycle();
        }
        if(!bitmap8.isRecycled()){
            bitmap8.recycle();
        }
        return localFileEntity;
    }

    private String calculatePHash(Bitmap bitmap){
        double[][] grayscale = DctHash.toGrayscale(bitmap);
        double[][] dctValues = DctHash.applyDCT(grayscale);
        double[] lowFreq = DctHash.extractLowFreq(dctValues);
        return DctHash.toPhashHex(lowFreq);
    }

    /**
     * 启动图像处理
     */
    public static void startProcessing(HashCalculateTask hashCalculateTask) {
        hashCalculateTask.exeImageProcessor();
    }

    private void exeImageProcessor() {
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            long startTime = System.currentTimeMillis();
            //开始对比相似度
            queue.process(() -> {
                if(AppLog.debugEnabled) {
                    AppLog.debug(TAG, "compare similar time " + (System.currentTimeMillis() - startTime) + " ms");
                }
                onFinished.run();
                BaseSimilarTask.isRunning.set(false);
            });
        });
    }


    @Override
    public void runInner(LocalFileRepository repository, CompletionService<LocalFileEntity> pool) {
        long startTime = System.currentTimeMillis();
        List<LocalFileEntity> result = repository.loadNeedAHashImage();
        if(AppLog.debugEnabled){
            AppLog.debug(TAG, "need calculate hash image size:" + result.size());
        }
        List<LocalFileEntity> needUpdateList = new ArrayList<>();
        try {
            for (LocalFileEntity entity : result) {
                // One job per file; the completion service returns the jobs in finish order, not
                // list order.
                pool.submit(() -> {
                    try {
                        return calculateHash(entity);
                    } catch (Exception e) {
                        if(AppLog.debugEnabled) {
                            AppLog.errorWithThrowable(TAG, "calculateAHash ex", e);
                        }
                        return null;
                    }
                });
            }
            // Takes exactly as many results as jobs were submitted. An interrupt from stop or an
            // error escaping a job ends the loop early, and only the results gathered so far are
            // saved.
            for (int i = 0; i < result.size(); i++) {
                try {
                    Future<LocalFileEntity> future = pool.take(); // 阻塞直到任务完成
                    LocalFileEntity fileEntity = future.get();
                    if (fileEntity != null){
                        needUpdateList.add(fileEntity);
                    }
                } catch (InterruptedException e) {
                    break;
                }catch (Exception e){
                    if(AppLog.debugEnabled) {
                        AppLog.errorWithThrowable(TAG, "future.get exception", e);
                    }
                    break;
                }
            }
            // Saving happens even after an early break; the next step is chosen in the callback,
            // where stopRequested is checked again.
            repository.update(needUpdateList, new Runnable() {
                @Override
                public void run() {
                    if(AppLog.debugEnabled) {
                        AppLog.debug(TAG, "calculate hash " + result.size() + " count  ,time " +
                                (System.currentTimeMillis() - startTime) + " ms, update size, " + needUpdateList.size());
                    }

                    if(stopRequested){
                        if(AppLog.debugEnabled) {
                            AppLog.debug(TAG, "stop....");
                        }

                        BaseSimilarTask.isRunning.set(false);
                        return;
                    }

                    HashCalculateTask.startProcessing(HashCalculateTask.this);
                }
            });

        }catch(Throwable throwable){
            if(AppLog.debugEnabled) {
                AppLog.errorWithThrowable(TAG, "error", throwable);
            }
            AppExecutors.getInstance().mainThread().execute(onFinished);
            BaseSimilarTask.isRunning.set(false);
        }
    }

    @Override
    public void stop(){
        if(AppLog.debugEnabled) {
            AppLog.error(TAG, "exit,is running" + isRunning.get());
        }

        // With the flag clear there is no worker thread to interrupt and no queue to stop.
        if(!isRunning.get()){
            return;
        }
        super.stop();
        queue.setStop(true);
    }


    private static final String TAG = "similar_task";
}
