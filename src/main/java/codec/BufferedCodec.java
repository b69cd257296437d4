/*
 * Codec contract pairing an output-stream factory with a processing step that reports a
 * StepResult.
 */
package codec;

import java.io.ByteArrayOutputStream;

public interface BufferedCodec {
    ByteArrayOutputStream createOutput(boolean encode);
    StepResult process(byte[] buffer, int byteOffset, long timeoutUsec);
}
