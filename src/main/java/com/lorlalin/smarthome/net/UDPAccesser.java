/*
 * Builds and exchanges the UDP packets used to reach a device or a list of servers, working with
 * packets as hex strings. Each getSendData variant fills a NetHead, either with the device's
 * password and MAC or with the local address and socket port. It puts that header's hex string in
 * front of the payload hex and passes the text to checkSum, which converts it to bytes and writes
 * two checksum bytes at offsets 32 and 33. sendAccesser sends those bytes to every server in a
 * list. getResult then reads replies for about five seconds and turns each one into hex text with
 * parseData.
 */
package com.lorlalin.smarthome.net;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.lorlalin.smarthome.db.data.ManageDevice;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public class UDPAccesser {
	private Context mContext;
	
	public UDPAccesser(Context context) {
		mContext = context;
	}

	public SocketSendData getSendData(ManageDevice mManageDevice, String msg_type, String string) {
		NetHead netHead = new NetHead();
		
		// With a null device the magic and MAC fields keep NetHead's defaults, and only the
		// message type is set.
		if(mManageDevice != null){
			netHead.magic = Other.hexbackrow(String.valueOf(mManageDevice.getDevicePassword()));
			netHead.mac = Other.hexbackrow(mManageDevice.getDeviceMac());
		}
		netHead.msg_type = msg_type;
		// A null payload is treated as empty, so the packet is the header alone.
		if(string == null){
			string = "";
		}
		string = netHead.getNetHeadString() + string;

		return checkSum(string);
	}
	
	public SocketSendData getRemoteSendData(DatagramSocket remoteDatagramSocket, String msg_type, String string) {
		NetHead netHead = new NetHead();
		String ipString = ipString();
		// An empty address string leaves NetHead's default local IP in place.
		if(ipString != null && ipString.length() > 0){
			netHead.localIp = ipString;
		}
		int port = remoteDatagramSocket.getLocalPort();
		// The socket's bound port is converted to hex and then passed through Other.hexbackrow
		// before it goes into the header.
		netHead.localPort = Other.hexbackrow(Other.tenTo16(port));
		netHead.msg_type = msg_type;
		if(string == null){
			string = "";
		}
		string = netHead.getNetHeadString() + string;
		
		return checkSum(string);
	}

	public SocketSendData getSendData(DatagramSocket socket, String msg_type, String string) {
		NetHead netHead = new NetHead();
		String ipString = ipString();
		if(ipString != null && ipString.length() > 0){
			netHead.localIp = ipString;
		}
		int port = socket.getLocalPort();
		netHead.localPort = Other.hexbackrow(Other.tenTo16(port));
		netHead.msg_type = msg_type;
		if(string == null){
			string = "";
		}
		string = netHead.getNetHeadString() + string;
		
		return checkSum(string);
	}
	
	private String ipString() {
		WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);  
        DhcpInfo dhcpInfo=wifiManager.getDhcpInfo();  
        String ip=String.valueOf(Formatter.formatIpAddress(dhcpInfo.ipAddress));
		if(ip.contains("0.0.0.0")){
			ip = getLocalIpAddress();
		}
        // Each dotted octet becomes hex text through Other.tenTo16. A null address gives "". A
        // non-dotted form such as an IPv6 string fails in parseInt and also gives "".
        String[] ips = ip == null ? new String[0] : ip.split("[.]");
        StringBuilder builder = new StringBuilder();  
        try {
            for (String num : ips) {
				int int_n = Integer.parseInt(num);
				builder.append(Other.tenTo16(int_n));
            }
        } catch (Exception e) {  
            e.printStackTrace();  
        }
        return builder.toString();
	}

	private String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first non-loopback address in enumeration order, which may be
                    // IPv6. Returns null if there is none or if listing the interfaces fails.
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.toString();
        }
        return null;
    }

	public SocketSendData checkSum(String string) {
		// Reads two hex digits per byte, and a trailing odd digit is ignored. The text must encode
		// at least 34 bytes, or the writes at indexes 32 and 33 throw.
		int size = string.length()/2;
		byte[] buffer = new byte[size];
		char[] charbuffer = new char[size];
		int nextinbuffer=0;
		int sum=0;
		for (int i = 0; i < size; i++) {
			String substring = string.substring(nextinbuffer, nextinbuffer+2);
			buffer[i] = (byte)Integer.parseInt(substring,16);
			charbuffer[i] = (char) Integer.parseInt(substring,16);
			nextinbuffer+=2;
			sum++;
		}

		// The sum starts at 0xbeaf and adds every byte as an unsigned value, including whatever
		// bytes 32 and 33 held before they are overwritten. For example, the bytes 01 and 02 give
		// 0xbeaf + 3 = 0xbeb2.
		int newsum = 0xbeaf;
		for (int i = 0; i < sum; i++) {
			newsum += charbuffer[i];
		}

		
		// The hex text of the sum goes through Other.hexbackrow, and its first two digit pairs
		// become bytes 32 and 33.
		String newsumStr = Other.hexbackrow(Integer.toHexString(newsum));
		
		buffer[32] = (byte)Integer.parseInt(newsumStr.substring(0,2), 16);
		buffer[33] = (byte)Integer.parseInt(newsumStr.substring(2,4), 16);
		SocketSendData socketSendData = new SocketSendData();
		socketSendData.setSendDta(buffer);
		socketSendData.setLength(sum);
		return socketSendData;
	}

	public void sendAccesser(DatagramSocket socket, SocketSendData mSocketSendData, ManageDevice mManageDevice, List<ServerInfo> mListServerInfo) {
		try{
			// The same packet goes to every server in turn. A failure such as an unresolvable host
			// ends the loop, so the servers after it are skipped, and the exception is only
			// logged.
			if(!mListServerInfo.isEmpty()){
				for (ServerInfo serverInfo : mListServerInfo) {

					InetAddress ia = InetAddress.getByName(serverInfo.getServerIp()); 

					socket.send(new DatagramPacket(mSocketSendData.getSendDta(), mSocketSendData.getLength(), ia,
							serverInfo.getServerPort()));
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getResult(DatagramSocket socket, ManageDevice mManageDevice, List<ServerInfo> mListServerInfo) {

		String result = null;
		try {
			// Each receive waits at most 1 s. The 5 s deadline is checked only at the top of the
			// loop, so a call can last up to about 6 s.
			socket.setSoTimeout(1000);
			long startTime = System.currentTimeMillis();
			int n=0;
			while(true){
				// n counts loop passes, timeouts included. The check against the server count runs
				// only after a packet has actually arrived.
				n++;
				if(System.currentTimeMillis() - startTime > 5000){
					break;
				}
				byte[] buf = new byte[1024];  
				DatagramPacket recv = new DatagramPacket(buf, buf.length);
				try{
					socket.receive(recv);
					result = parseData(recv.getData(), recv.getLength());
					// Stops at the first reply that Other.isNull accepts and whose status is not
					// -3. Otherwise the last parsed reply, or null, is what gets returned.
					if(!Other.isNull(result) && ParseDataUnit.getStatus(result) != -3){
						break;
					}
					if(n == mListServerInfo.size()){
						break;
					}
				}catch (Exception e) {
					// receive timed out or failed; keep polling until the deadline
				}
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	public String parseData(byte[] buf, long length) {
		StringBuffer buffer = new StringBuffer();
		// Only the first length bytes are converted, so the unused tail of the 1024-byte buffer is
		// left out.
		for (int i = 0; i < length; i++) {
			buffer.append(Other.to16(buf[i]));
		}
		return buffer.toString();
	}

	public byte[] parseStringToByte(String inString) {
		// Decodes two hex digits per byte, so "0aff" gives the bytes 10 and -1. A trailing odd
		// digit is dropped, and a non-hex pair throws NumberFormatException.
		int size = inString.length()/2;
		byte[] buffer = new byte[size];
		int nextinbuffer=0;
		for (int i = 0; i < size; i++) {
			String temp = inString.substring(nextinbuffer, nextinbuffer+2);
			buffer[i] = (byte)Integer.parseInt(temp,16);
			nextinbuffer+=2;
		}
		return buffer;
	}

}
