import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.bluetooth.RemoteDevice;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * Runs the receive loop on its own thread; it ends at end of stream, or when an exception stops
 * it.
 */
class ReadBluetooth extends Thread {

static String macLinvor = "001212041025";
static int BLUETOOTH_SSMAX = 60;

int valueSonar1;
String received;
byte buffer[];
int bytes_read;

public ReadBluetooth(String name) {
        super(name);
        } // End of Constructor

public synchronized void run() {
StreamConnection con;
InputStream is;
OutputStream os;
InputStreamReader isr;
BufferedReader reader;

try {
        // Builds a JSR-82 RFCOMM URL from the 12-hex-digit address with no colons, using server
        // channel 1.
        String connectionString = "btspp://"+macLinvor+":1";
        System.out.println("Connecting to the 'smart' remote Device, "+"with the url: "+connectionString);
        con = (StreamConnection) Connector.open(connectionString);
        os=con.openOutputStream();
        is=con.openInputStream();
        System.out.println("Client started");
        isr = new InputStreamReader(System.in);
        reader = new BufferedReader(isr);
        boolean on = true;
        RemoteDevice dev =
        RemoteDevice.getRemoteDevice(con);
        // One read can fill at most 60 bytes; longer bursts are split over later reads.
        buffer = new byte[BLUETOOTH_SSMAX];
        if(con != null) {
                while(on){
                        System.out.println("Receiving data...");
                        bytes_read =  is.read(buffer);
                        // -1 at end of stream ends the loop; otherwise the newest byte of the read
                        // is the current reading.
                        if(bytes_read == -1) {
                                break;
                                }
                        // Masked with 0xff, else sign-extended raw values 128 to 255 show as -128
                        // to -1.
                        valueSonar1 = buffer[bytes_read - 1] & 0xff;
                        System.out.println("Readed Value: " + valueSonar1);
                        // Sleeps 30 ms between reads, so bytes that arrive meanwhile queue up and
                        // come back as a multi-byte read.
                        Thread.sleep(30);
                } // End of While
        } // End of if con != null
        } // End of Try
        catch(Exception e) {
                e.printStackTrace();
                }
} // End of RUN

public static void main(String[] args) {
        new ReadBluetooth("ReadBluetooth").start();
} // End of main
}
