import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public class rfcommclient {

static String macLinvor = "001212041025";
static int BLUETOOTH_SSMAX = 60;

int valueSonar1;
String received;
byte buffer[];
int bytes_read;

/**
 * Blocks the caller forever while the link stays open; any I/O failure ends it with a printed
 * stack trace.
 */
public synchronized void startclient() {
StreamConnection con;
InputStream is;
OutputStream os;
InputStreamReader isr;
BufferedReader reader;

// Prepare to connect
try {
        // Channel 1 is fixed, so the remote device must offer its serial port there.
        String connectionString = "btspp://"+macLinvor+":1";
        System.out.println("Connecting to the 'smart' remote Device, "+"with the url: "+connectionString);
        con = (StreamConnection) Connector.open(connectionString);
        os=con.openOutputStream();
        is=con.openInputStream();

        System.out.println("Client started");
        // initialize I/O Streams to enable user I/O
        isr = new InputStreamReader(System.in);
        reader = new BufferedReader(isr);
        boolean on = true;
        // Get information about this connection
        RemoteDevice dev =
        RemoteDevice.getRemoteDevice(con);
        buffer = new byte[BLUETOOTH_SSMAX];
        if(con != null) {
        while(on){
                System.out.println("Receiving data...");
                // Blocks until data arrives; returns -1 once the remote side closes, which ends
                // the loop.
                bytes_read =  is.read(buffer);
                if(bytes_read == -1) {
                        break;
                }

                // The newest byte of a read is the current reading; masked with 0xff as in
                // principal to get 0 to 255.
                valueSonar1 = buffer[bytes_read - 1] & 0xff;


                System.out.println("Readed Value: " + valueSonar1);
                Thread.sleep(30);
        } // End of While
} // End of if con != null
} // End of try
catch(Exception e) {
        e.printStackTrace();
}
} // End of startclient

public static void main(String[] args) {
 try {
        // Fails when no local Bluetooth stack or adapter is present; the client is still attempted
        // afterwards.
        LocalDevice localDevice = LocalDevice.getLocalDevice();
        System.out.println("Address:"+localDevice.getBluetoothAddress()+"\n" +localDevice.getFriendlyName());
        } catch(Exception e) {
                System.err.print(e.toString());
        }

try {
        rfcommclient ss = new rfcommclient();
        ss.startclient();
} catch(Exception e) {
        System.err.print(e.toString());
}
}
}
