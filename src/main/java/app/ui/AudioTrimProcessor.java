/*
 * Trims audio by dropping a set number of frames from the start of the stream and holding back a
 * set number from its end. setTrimFrameCount gives the two counts, and onConfigure accepts only
 * encoding 2 and arms the processor. The next onFlush then sizes the hold-back buffer and the skip
 * count from those counts. queueInput discards leading bytes, keeps the newest trimEndFrames
 * frames in pendingBuffer and emits only older bytes, while outputFrames adds up the frames
 * removed.
 */
package app.ui;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class AudioTrimProcessor extends BaseAudioProcessor {
    /**
     * Set by onConfigure and cleared by the first onFlush after it, so buffer sizing happens once
     * per configuration; queueEndOfStream drops held frames only while it is set.
     */
    public boolean active;
    public long outputFrames;
    public int pendingBytes;
    public byte[] pendingBuffer = Util.EMPTY_BYTE_ARRAY;
    public int bytesToSkip;
    public int trimEndFrames;
    public int trimStartFrames;

    @Override
    public void onFlush() {
        if (this.active) {
            this.active = false;
            // Sized for exactly trimEndFrames frames: 2 frames at 4 bytes per frame gives 8 bytes;
            // the skip count below is derived the same way.
            this.pendingBuffer = new byte[this.trimEndFrames * this.inputAudioFormat.bytesPerFrame];
            this.bytesToSkip = this.inputAudioFormat.bytesPerFrame * this.trimStartFrames;
        }
        this.pendingBytes = 0;
    }

    @Override
    public void onReset() {
        this.pendingBuffer = Util.EMPTY_BYTE_ARRAY;
    }

    @Override
    public boolean isEnded() {
        return super.isEnded() && this.pendingBytes == 0;
    }

    @Override
    public ByteBuffer getOutput() {
        // Once the base has ended, leftover held bytes are copied into a fresh output buffer and
        // released in this one call.
        if (super.isEnded() && this.pendingBytes > 0) {
            ((Buffer) replaceOutputBuffer(this.pendingBytes).put(this.pendingBuffer, 0, this.pendingBytes)).flip();
            this.pendingBytes = 0;
        }
        return super.getOutput();
    }

    @Override
    public void queueEndOfStream() {
        if (this.active) {
            if (this.pendingBytes > 0) {
                this.outputFrames += this.pendingBytes / this.inputAudioFormat.bytesPerFrame;
            }
            this.pendingBytes = 0;
        }
    }

    public long getOutputFrames() {
        return this.outputFrames;
    }

    public void resetOutputFrames() {
        this.outputFrames = 0L;
    }

    public void setTrimFrameCount(int i, int i2) {
        this.trimStartFrames = i;
        this.trimEndFrames = i2;
    }

    @Override
    public AudioProcessor.AudioFormat onConfigure(
            AudioProcessor.AudioFormat audioFormat) throws AudioProcessor.UnhandledAudioFormatException {
        if (audioFormat.encoding != 2) {
            throw new AudioProcessor.UnhandledAudioFormatException(audioFormat);
        }
        this.active = true;
        if (this.trimStartFrames == 0 && this.trimEndFrames == 0) {
            return AudioProcessor.AudioFormat.NOT_SET;
        }
        return audioFormat;
    }

    @Override
    public void queueInput(ByteBuffer byteBuffer) {
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        int remaining = limit - position;
        if (remaining == 0) {
            return;
        }
        // Skipping can span calls: with 10 bytes left to skip and 6 queued, all 6 are dropped, 4
        // remain and the method returns with no output.
        int min = Math.min(remaining, this.bytesToSkip);
        this.outputFrames += min / this.inputAudioFormat.bytesPerFrame;
        this.bytesToSkip -= min;
        ((Buffer) byteBuffer).position(position + min);
        if (this.bytesToSkip > 0) {
            return;
        }
        int i = remaining - min;
        // Output size is held plus new bytes minus what must stay held. With 4-byte frames,
        // trimEnd 2 (8-byte buffer), 8 held and 12 new, length is 12: the 8 held bytes go out
        // first, then 4 new ones, and the last 8 new bytes become the held tail.
        int length = (this.pendingBytes + i) - this.pendingBuffer.length;
        ByteBuffer replaceOutputBuffer = replaceOutputBuffer(length);
        int clamp = Util.clamp(length, 0, this.pendingBytes);
        replaceOutputBuffer.put(this.pendingBuffer, 0, clamp);
        int clamp2 = Util.clamp(length - clamp, 0, i);
        ((Buffer) byteBuffer).limit(byteBuffer.position() + clamp2);
        replaceOutputBuffer.put(byteBuffer);
        ((Buffer) byteBuffer).limit(limit);
        int i2 = i - clamp2;
        int i3 = this.pendingBytes - clamp;
        this.pendingBytes = i3;
        byte[] bArr = this.pendingBuffer;
        System.arraycopy(bArr, clamp, bArr, 0, i3);
        byteBuffer.get(this.pendingBuffer, this.pendingBytes, i2);
        this.pendingBytes += i2;
        ((Buffer) replaceOutputBuffer).flip();
    }
}
