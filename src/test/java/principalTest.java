/*
 * Checks that principal.main prints the same byte both signed and unsigned.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class principalTest {

@Test
public void printsSignedAndUnsignedByte() {
PrintStream out = System.out;
ByteArrayOutputStream printed = new ByteArrayOutputStream();
System.setOut(new PrintStream(printed, true));
try {
        principal.main(new String[0]);
} finally {
        System.setOut(out);
}
// -12 as a byte is 0xF4, and 0xF4 & 0xFF gives 244, which is 256 - 12.
assertEquals("a: -12 b: 244", printed.toString().trim());
}
}
