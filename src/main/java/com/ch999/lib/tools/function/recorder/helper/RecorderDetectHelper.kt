/*
 * Drives the microphone test screen. When idle, the button calls the supplied requestPermission;
 * when running, it stops the test. startRecording() reads 16-bit mono PCM on a background thread
 * and posts a dB level to the progress bar and label. Stopping only clears the recording flag; the
 * thread notices at its next loop check, then stops and releases the recorder.
 */
package com.ch999.lib.tools.function.recorder.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.ch999.lib.tools.function.databinding.ActivityRecorderDetectBinding
import kotlin.concurrent.thread
import kotlin.math.log10
import kotlin.math.sqrt

/**
 * The microphone test: records from the microphone and shows the input level (dB) live, until
 * the person stops it.
 */
class RecorderDetectHelper(
    private val activity: Activity,
    private val binding: ActivityRecorderDetectBinding,
    private val requestPermission: () -> Unit
) {
    /**
     * The UI thread sets this flag and the reader thread polls it; volatile makes a stop visible
     * to the loop.
     */
    @Volatile
    private var recording = false

    fun initView() {
        binding.btnRecord.setOnClickListener {
            if (recording) stopRecording() else requestPermission()
        }
    }

    @SuppressLint("MissingPermission")
    fun startRecording() {
        if (recording) return
        // At 8000 Hz, SAMPLE_RATE / 10 is 800 bytes, which is 400 samples or 50 ms of audio. The
        // buffer is at least that large even when the platform minimum is smaller.
        val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING).coerceAtLeast(SAMPLE_RATE / 10)
        val audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize)
        // The flag is set before the thread starts, so the loop does not exit at once, and a
        // second call returns early above.
        recording = true
        binding.btnRecord.text = "停止检测"
        audioRecord.startRecording()
        thread(name = "recorder-detect") {
            // Each 16-bit sample takes two bytes, so the sample array is half the byte size.
            val buffer = ShortArray(bufferSize / 2)
            while (recording) {
                val read = audioRecord.read(buffer, 0, buffer.size)
                if (read > 0) {
                    val level = level(buffer, read)
                    // The flag is checked again on the UI thread, so a level queued just before a
                    // stop does not overwrite the stopped display.
                    activity.runOnUiThread { if (recording) showLevel(level) }
                }
            }
            // Stop and release happen on the reader thread after the loop exits, so the recorder
            // is never released in the middle of a read.
            audioRecord.stop()
            audioRecord.release()
        }
    }

    private fun stopRecording() {
        recording = false
        binding.btnRecord.text = "开始检测"
        binding.tvLevel.text = "检测已停止"
        binding.pbLevel.progress = 0
    }

    private fun showLevel(level: Int) {
        binding.pbLevel.progress = level
        binding.tvLevel.text = "当前音量：${level}dB"
    }

    /** Stops a running recording and keeps the screen; false when nothing was recording. */
    fun handleBackPressed(): Boolean {
        if (!recording) return false
        stopRecording()
        return true
    }

    private fun level(buffer: ShortArray, count: Int): Int {
        var sum = 0.0
        for (i in 0 until count) sum += buffer[i].toDouble() * buffer[i]
        val rms = sqrt(sum / count)
        // The level is 20·log10 of the RMS amplitude: an RMS of 1000 gives 60 dB, and full scale
        // 32767 gives about 90 dB. An RMS below 1 is clamped to 0, so the result never goes
        // negative.
        return if (rms < 1) 0 else (20 * log10(rms)).toInt()
    }

    private companion object {
        const val SAMPLE_RATE = 8000
        const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
    }
}
