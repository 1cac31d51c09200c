/*
 * OutputStream whose behaviour is set by kind. Kind 0 discards all bytes and only checks that an
 * offset range lies within the array. Other kinds use OutputStream's defaults, which end in the
 * single-byte write, and that also discards.
 */
package io.quarotix

import java.io.OutputStream
import com.google.common.base.Preconditions

class NullOutputStream(val kind: Int) : OutputStream() {
    override fun write(b: Int) {}

    override fun write(b: ByteArray) {
        when (kind) {
            0 -> {}
            else -> super.write(b)
        }
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        when (kind) {
            // Throws IndexOutOfBoundsException if off is negative, len is negative, or off + len
            // exceeds b.size.
            0 -> Preconditions.checkPositionIndexes(off, off + len, b.size)
            else -> super.write(b, off, len)
        }
    }

    override fun toString(): String = when (kind) {
        0 -> "ByteStreams.nullOutputStream()"
        else -> super.toString()
    }
}
