/*
 * Remuxes a media file's audio, without re-encoding, into a container that MediaMuxer accepts for
 * that audio codec. It copies the first audio track that a muxer format accepts into a file in the
 * target directory. The file name is hashed from the source path, size and modification time, so a
 * matching output that already exists is reused. When that remux returns the original path,
 * convert falls back to copying the file under its own name with some suffixes swapped for ".aac".
 * It returns the original path only when both attempts fail.
 */
package com.zennolix.photoprivacy.ui.share.converter;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.KeyValuePair;
import com.zennolix.photoprivacy.common.utils.FileUtil;
import com.zennolix.photoprivacy.log.AppLog;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AacAudioConverter implements FileConverter {

    /**
     * Gives the muxer output formats to try, in order, for an audio MIME type. 3GPP, AMR-WB and
     * AAC map to MPEG-4 and Vorbis maps to WebM. Opus maps to Ogg then WebM, but only on API 29
     * (Q) or later. Any other type gives null, which the caller treats as "skip this track".
     */
    private List<Integer> acceptMimeAndReturnOutputFormat(String mime) {
        if ("audio/3gpp".equalsIgnoreCase(mime)
                || "audio/amr-wb".equalsIgnoreCase(mime)
                || "audio/mp4a-latm".equalsIgnoreCase(mime)) {
            return Collections.singletonList(MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } else if ("audio/vorbis".equalsIgnoreCase(mime)) {
            return Collections.singletonList(MediaMuxer.OutputFormat.MUXER_OUTPUT_WEBM);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && "audio/opus".equalsIgnoreCase(mime)) {
            List<Integer> formats = new ArrayList<>();
            formats.add(MediaMuxer.OutputFormat.MUXER_OUTPUT_OGG);
            formats.add(MediaMuxer.OutputFormat.MUXER_OUTPUT_WEBM);
            return formats;
        }
        return null;
    }

    @SuppressLint("NewApi")
    private String convertTarget18(String originPath, String targetDir) {
        String resultPath = createTempAacPath(originPath, targetDir);
        File targetFile = new File(resultPath);
        if (AppLog.debugEnabled) {
            AppLog.e(
                    "share_file",
                    "start convert resultPath=" + resultPath + ",exists="
                            + targetFile.exists());
        }
        // A hit here returns before any extractor or muxer exists, so the finally block releases
        // two nulls.
        if (targetFile.exists()) {
            return resultPath;
        }
        if (AppLog.debugEnabled) {
            AppLog.e("share_file", "start= " + originPath);
        }
        //创建解析器
        MediaExtractor extractor = null;
        MediaMuxer mediaMuxer = null;
        try {
            extractor = new MediaExtractor();
            //设置视频源
            extractor.setDataSource(originPath);
            int trackCount = extractor.getTrackCount();
            int writeAudioIndex = -1;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                if (AppLog.debugEnabled) {
                    AppLog.e("share_file", i + " trackFormat=" + trackFormat);
                }
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                // Selecting the track makes readSampleData read its samples. If no muxer format
                // fits, the track is unselected again so its samples are not read along with those
                // of a later track.
                if (!TextUtils.isEmpty(mime) && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    KeyValuePair<Integer, MediaMuxer> result = findMatchTrackAndReturnMediaMuxer(
                            mime, resultPath, trackFormat
                    );
                    if (result == null) {
                        extractor.unselectTrack(i);
                        continue;
                    }
                    writeAudioIndex = result.getKey();
                    mediaMuxer = result.getValue();
                    // addTrack gives a non-negative index on success, so the loop stops at the
                    // first usable audio track and ignores any later ones.
                    if (writeAudioIndex >= 0) {
                        break;
                    }
                }
            }
            if (writeAudioIndex < 0) {
                throw new IllegalStateException(
                        "Failed to add the track to the muxer,writeAudioIndex < 0"
                );
            }
            if (mediaMuxer == null) {
                throw new IllegalStateException("mediaMuxer is null");
            }
            // start must come after addTrack and before any writeSampleData.
            mediaMuxer.start();
            //设置分配的内存空间
            ByteBuffer inputBuffer = ByteBuffer.allocate(500 * 1024);
            //音频轨道写入数据
            long totalSize = 0;
            MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo();
            while (true) {
                int sampleSize = extractor.readSampleData(inputBuffer, 0);
                long sampleTime = extractor.getSampleTime();
                // The end of the stream is reported as -1 and handled by the next check; any
                // smaller time is skipped by advancing.
                if (sampleTime < -1) {
                    extractor.advance();
                    continue;
                }
                // If the stream ends before any bytes are written, the empty output is deleted and
                // originPath is returned, which sends convert to its copy fallback.
                if (sampleTime < 0 || sampleSize < 0) {
                    if (AppLog.debugEnabled) {
                        AppLog.e(
                                "converter",
                                "finish end totalSize=" + totalSize
                                        + ",formartTotalSize="
                                        + Formatter.formatFileSize(AppContextHolder.getGlobalContext(), totalSize)
                        );
                    }
                    if (totalSize <= 0) {
                        //noinspection ResultOfMethodCallIgnored
                        targetFile.delete();
                        return originPath;
                    }
                    break;
                }
                // Maps the extractor's sync-sample flag onto the codec key-frame flag so the muxer
                // marks those samples as sync points.
                int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME
                        : 0;
                totalSize += sampleSize;
                audioBufferInfo.size = sampleSize;
                audioBufferInfo.flags = flags;
                audioBufferInfo.offset = 0;
                audioBufferInfo.presentationTimeUs = sampleTime;
                // The timestamps are passed on unchanged from the source, so the output keeps the
                // source's timing.
                mediaMuxer.writeSampleData(writeAudioIndex, inputBuffer, audioBufferInfo);
                extractor.advance();
            }
            return resultPath;
        } catch (Throwable e) {
            //noinspection ResultOfMethodCallIgnored
            targetFile.delete();
            if (AppLog.debugEnabled) {
                AppLog.e("converter", "finish end e=" + e);
            }
            // Errors from the constructors, setDataSource, addTrack, start or writeSampleData all
            // end here and signal failure by returning originPath.
            return originPath;
        } finally {
            // Runs on every return path, including the cache hit and the failure paths.
            safeReleaseMediaMuxer(mediaMuxer);
            safeReleaseMediaExtractor(extractor);
        }
    }

    /**
     * 移除掉末尾后缀的格式
     */
    private String createNoCustomSuffixPath(String originPath, String targetDir) {
        // The ".mxx" strip runs before the other swaps, so "clip.m4a.mxx" becomes "clip.aac";
        // "song.weba" in "/t" becomes "/t/song.aac". The swaps are case-sensitive, and a name with
        // none of these endings is kept as is.
        File file = new File(originPath);
        return targetDir + File.separator
                + file.getName().replaceAll("\\.mxx$", "")
                .replaceAll("\\.m4a$", ".aac")
                .replaceAll("\\.webm$", ".aac")
                .replaceAll("\\.mp4$", ".aac")
                .replaceAll("\\.weba$", ".aac");
    }

    private String createTempAacPath(String originPath, String targetDir) {
        File file = new File(originPath);
        // Example: if the source is edited, its length or timestamp changes, so the hash and the
        // output name change too and a stale cached file is not reused. An unchanged file maps to
        // the same name each time.
        String absolutePath = originPath + file.length() + file.lastModified();
        //增加缓存标志文件
        return targetDir + File.separator
                + Integer.toHexString(absolutePath.hashCode())
                + ".aac";
    }

    /**
     * Tries each output format in turn by opening a muxer on targetPath and adding the track. On
     * success it returns the index with the still-open muxer, which the caller then owns and must
     * release. When addTrack throws, that muxer is released and the next format is tried. It
     * returns null for an unsupported MIME type or when every format fails. An IOException from
     * the MediaMuxer constructor is not caught here.
     */
    private KeyValuePair<Integer, MediaMuxer> findMatchTrackAndReturnMediaMuxer(
            String mime, String targetPath, MediaFormat trackFormat) throws IOException {
        List<Integer> targets = acceptMimeAndReturnOutputFormat(mime);
        if (targets == null || targets.isEmpty()) {
            return null;
        }
        MediaMuxer mediaMuxer = null;
        int writeAudioIndex = -1;
        for (int i = 0; i < targets.size(); i++) {
            mediaMuxer = new MediaMuxer(targetPath, targets.get(i));
            try {
                writeAudioIndex = mediaMuxer.addTrack(trackFormat);
                if (AppLog.debugEnabled) {
                    AppLog.e("share_file", "outputFormat " + targets.get(i));
                }
                return new KeyValuePair<>(writeAudioIndex, mediaMuxer);
            } catch (Exception e) {
                safeReleaseMediaMuxer(mediaMuxer);
                if (i == targets.size() - 1) {
                    if (AppLog.debugEnabled) {
                        AppLog.e(
                                "converter",
                                "writeAudioIndex=" + writeAudioIndex + ",mediaMuxer=" + mediaMuxer
                        );
                    }
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Swallows any throwable so that cleanup in a finally block cannot replace the method's
     * result.
     */
    private void safeReleaseMediaExtractor(MediaExtractor extractor) {
        if (extractor != null) {
            try {
                extractor.release();
            } catch (Throwable ignore) {
            }
        }
    }

    private void safeReleaseMediaMuxer(MediaMuxer mediaMuxer) {
        if (mediaMuxer != null) {
            try {
                mediaMuxer.release();
            } catch (Throwable ignore) {
            }
        }
    }

    public static boolean support(String path) {
        // Uses a case-insensitive check under the default locale. ".mp4" is not listed, so MP4
        // files are passed through unconverted.
        String lowerPath = path.toLowerCase(Locale.getDefault());
        return lowerPath.endsWith(".m4a")
                || lowerPath.endsWith(".webm")
                || lowerPath.endsWith(".weba")
                || lowerPath.endsWith(".mxx");
    }

    @Override
    public String convert(String originPath, String targetDir) {
        String resultPath = convertTarget18(originPath, targetDir);
        // Path equality is the only failure signal from the remux step.
        if (TextUtils.equals(originPath, resultPath)) {
            //转换失败
            resultPath = convertNoSuffix(originPath, targetDir);
        }
        if (AppLog.debugEnabled) {
            AppLog.d("share_file", "the final covert return path: " + resultPath);
        }
        return resultPath;
    }

    /**
     * Reuses an existing target larger than 10 bytes. Otherwise it creates the parent folders and
     * copies the source there, returning the copy's path, or originPath if the copy fails.
     */
    public String convertNoSuffix(String originPath, String targetDir) {
        String path = createNoCustomSuffixPath(originPath, targetDir);
        if (AppLog.debugEnabled) {
            AppLog.d("converter", "convertNoSuffix path " + path);
        }
        File targetFile = new File(path);
        // A missing file, or one of 10 bytes or fewer, is treated as absent and copied again.
        if (!targetFile.exists() || targetFile.length() <= 10) {
            File parent = targetFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            boolean result = FileUtil.copyFile(AppContextHolder.getGlobalContext(), originPath, path);
            if (AppLog.debugEnabled) {
                AppLog.d("converter", "convert failed and need change target to acc result " + result);
            }
            if (result) {
                return path;
            } else {
                //拷贝也失败了，只能原逻辑
                return originPath;
            }
        }
        return path;
    }
}
