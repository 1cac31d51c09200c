package app.media.seek;

import extractor.SeekPointPair;
import extractor.TimedPosition;

import primitive.LongList;

import util.MediaUtils;

/**
 * An {@link SeekMap} which represents the relationship between times and positions in the stream
 * as an ordered list of (time, position) samples termed "index points".
 */
public final class IndexSeekMap implements SeekMap {

    public final long dataEndPosition;

    public final LongList timesUs, positionsUs;
    public long durationUs;

    /**
     * Creates a new instance with a single index point at time zero.
     *
     * @param durationUs The duration in microseconds.
     * @param firstFrameOffset The position of the first index point.
     * @param dataEndPosition The end position of the data.
     */
    public IndexSeekMap(long durationUs, long firstFrameOffset, long dataEndPosition) {
        // The single starting point (0, firstFrameOffset) means a floor lookup for any
        // non-negative time or position past the offset finds an entry.
        this.durationUs = durationUs;
        this.dataEndPosition = dataEndPosition;
        timesUs = new LongList(/* initialCapacity= */ 1);
        positionsUs = new LongList(/* initialCapacity= */ 1);
        timesUs.add(0L);
        positionsUs.add(firstFrameOffset);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDataEndPosition() {
        return dataEndPosition;
    }
    
    public boolean isNearEnd(long positionUs) {
        // The position counts as near the end when it is less than 100,000 us, i.e. 0.1 s, after
        // the last index time. Positions before that time also count.
        long offsetFromLastSyncSample = positionUs - timesUs.get(timesUs.size() - 1);
        return offsetFromLastSyncSample < 100_000;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekPointPair getSeekPoints(long timeUs) {
        // Use the index point at or before the given time, plus the next one if the time falls
        // between two index points.
        
        long seekTimeUs = timeUs;
        int tableIndex = MediaUtils.floorIndex(timesUs, timeUs);
        
        long seekPointTimeUs = timesUs.get(tableIndex), seekPointFilePos = positionsUs.get(tableIndex);
        TimedPosition primarySeekPoint = new TimedPosition(seekPointTimeUs, seekPointFilePos);
        // An exact hit, or a time at or past the last index point, yields one point twice, because
        // there is no later point to pair with it.
        if (seekPointTimeUs == seekTimeUs || tableIndex == timesUs.size() - 1) {
          return new SeekPointPair(primarySeekPoint, primarySeekPoint);
        } else {
          TimedPosition secondarySeekPoint =
              new TimedPosition(timesUs.get(tableIndex + 1), positionsUs.get(tableIndex + 1));
          return new SeekPointPair(primarySeekPoint, secondarySeekPoint);
        }
    }

    @Override
    public long getTimeUs(long position) {
        // This takes the floor on positions, so a position between two points reports the earlier
        // point's time without interpolating.
        int tableIndex = MediaUtils.floorIndex(positionsUs, position);
        return timesUs.get(tableIndex);
    }
}
