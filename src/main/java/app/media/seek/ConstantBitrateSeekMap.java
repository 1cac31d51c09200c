/*
 * Maps stream byte positions to playback times by assuming a fixed bitrate taken from the frame
 * header.
 */
package app.media.seek;

import audio.FrameHeader;

import extractor.BitrateSeekMap;

/**
 * A {@link SeekMap} for positions in files where the bitrate is approximately constant.
 */
public final class ConstantBitrateSeekMap extends BitrateSeekMap implements SeekMap {

  public ConstantBitrateSeekMap(
          long inputLength, long firstFrameOffset, FrameHeader format, boolean usingLookAhead) {
    super(
            inputLength,
            firstFrameOffset,
            format.bitrate,
            format.frameSize,
            usingLookAhead);
  }

  @Override
  public long getDataEndPosition() {
    return -1;
  }

  @Override
  public long getTimeUs(long position) {
    // Bytes past the first frame times 8 give bits; offset 100, position 16100 and bitrate 128000
    // give 1,000,000 µs, and positions before the offset give 0.
    return (Math.max(0, position - firstFrameOffset) * 8 * 1_000_000L) / bitrate;
  }
}
