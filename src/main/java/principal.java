/**
 * Prints a negative byte beside its 0xff-masked value, showing the unsigned reading.
 */
public class principal {
static byte signedValue = -12;
static int unsignedValue;

public static void main(String[] args) {
// Promotion sign-extends -12; masking keeps the low eight bits, giving 244.
unsignedValue = signedValue & 0xff;
System.out.println("a: " + signedValue + " b: " + unsignedValue);
}

}
