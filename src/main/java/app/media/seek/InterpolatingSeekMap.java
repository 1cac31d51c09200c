/*
 * Maps between times and byte positions by linear interpolation over two parallel sample arrays,
 * with times held in milliseconds and converted to and from microseconds at the edges. Both
 * lookups go through interpolate, which searches one array and reads the other.
 */
package app.media.seek;

import android.util.Pair;

import extractor.SeekPointPair;
import extractor.TimedPosition;

import util.MediaUtils;

public final class InterpolatingSeekMap implements SeekMap {
    
    public final long durationUs;
    public final long[] positions;
    public final long[] timesUs;
    
    public InterpolatingSeekMap(long[] positions, long[] times, long durationUs) {
        this.positions = positions;
        this.timesUs = times;
        // When durationUs equals this sentinel, the duration is taken from the last time sample.
        this.durationUs = durationUs == -9223372036854775807L ? 
            MediaUtils.msToUs(times[times.length - 1])
                : durationUs;
    }
    
    @Override
    public boolean isSeekable() {
        return true;
    }
    
    @Override
    public long getDataEndPosition() {
        return -1L;
    }
    
    @Override
    public long getDurationUs() {
        return durationUs;
    }
    
    @Override
    public SeekPointPair getSeekPoints(long timeUs) {
        // Times outside 0 to the duration are clamped first; the returned pair holds one exact
        // point twice.
        timeUs = MediaUtils.clamp(timeUs, 0, this.durationUs);
        timeUs = MediaUtils.usToMs(timeUs);
        Pair<Long, Long> timeUsAndPosition = interpolate(timeUs, this.timesUs, this.positions);
        long _timeUs = MediaUtils.msToUs(timeUsAndPosition.first);
        long _position = timeUsAndPosition.second;
        TimedPosition p;
        return new SeekPointPair(p = new TimedPosition(_timeUs, _position), p);
    }
    
    @Override
    public long getTimeUs(long position) {
        // Interpolate the time for the position, then convert it to microseconds.
        final Pair<Long, Long> timeUsAndPosition = interpolate(position, this.positions, this.timesUs);
        return MediaUtils.msToUs(timeUsAndPosition.second);
    }
    
    public static Pair<Long, Long> interpolate(long x, long[] s, long[] t) {
        
        int i = MediaUtils.binarySearchFloor(s, x, true);
        long y0 = t[i];
        long x0 = s[i];
        
        // Past the last sample the result snaps to that sample, returning x0 rather than x.
        if (i + 1 == s.length) return Pair.create(x0, y0);
        long y1 = t[i + 1];
        long x1 = s[i + 1];
        
        long yDiff = y1 - y0;
        
        // Equal neighbours give weight 0 to avoid dividing by zero; s [0,1000], t [0,5000] and x
        // 250 give 0.25 and y 1250, truncated to long.
        double decimal = x1 == x0 ? 0 : ((double) x - x0) / (x1 - x0);
        long y = (long) (decimal * yDiff) + y0;
        return Pair.create(x, y);
    }
    
}
