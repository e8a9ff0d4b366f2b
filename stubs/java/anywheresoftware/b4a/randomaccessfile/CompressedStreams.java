// Stand-in for the B4J runtime (RandomAccessFile library): CompressedStreams, zlib compression of byte arrays.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class CompressedStreams {
	/** Compresses the bytes (the algorithm is "zlib"). */
	public byte[] CompressBytes(byte[] data, String compressMethod) throws Exception {
		// compressMethod is ignored here; the real library also accepts "gzip".
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(out)) {
			z.write(data);
		}
		return out.toByteArray();
	}

	public byte[] DecompressBytes(byte[] compressedData, String compressMethod) throws Exception {
		try (InflaterInputStream z = new InflaterInputStream(new ByteArrayInputStream(compressedData))) {
			return z.readAllBytes();
		}
	}
}
