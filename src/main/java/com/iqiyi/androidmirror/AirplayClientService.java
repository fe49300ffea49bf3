/*
 * Discovers mirroring receivers over mDNS and streams encoded video to one of them over a single
 * TCP connection. The singleton owns the inner discovery listener, which fills a map of resolved
 * services and passes it to the registered callback; the caller then picks one through
 * setServiceInfo. RequestMirror connects to that host, sends the stream request and, on an OK
 * reply, posts fixed stream info and reports the connection. SendMirrorStreamData then frames
 * codec info and frames behind a 128-byte header until StopMirror or a failure closes the socket,
 * and the isMirrorConnected flag gates every send.
 */
package com.iqiyi.androidmirror;

import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

public class AirplayClientService {
	private static final String TAG = "xxxx AirplayClientService";
	
	/**
	 * Created lazily by getInstance; the constructor is private, so getInstance always hands out
	 * this one object.
	 */
	private static AirplayClientService sInstance = null;
	private URL mUrl;
	private ServiceInfo mServiceInfo;
	private AirPlayClientCallback mCallback;
	
	
	/**
	 * Fixed TCP port for the mirror connection; only the host comes from the selected ServiceInfo.
	 */
	private int mMirrorPort = 7100;
	
	/**
	 * Reused for every packet: bytes 0-3 hold the little-endian payload length and byte 4 the
	 * packet type, while bytes 5-127 are never written and stay zero. Sharing it works because
	 * SendMirrorStreamData is synchronized.
	 */
	private byte[] packetHeader = new byte[128];
	
	private AirplayDiscover mAirplyDiscover;

	private AirplayClientService(){
		// The discovery object is an inner class and needs this instance; its Handler binds to the
		// Looper of the thread that first calls getInstance.
		mAirplyDiscover = new AirplayDiscover();
	}
	
	/**
	 * Synchronized so concurrent first calls cannot build two instances. The first call must come
	 * from a thread with a Looper, because the discovery constructor creates a Handler.
	 */
	public synchronized static AirplayClientService getInstance() {
		if ( sInstance == null ) {

			sInstance = new AirplayClientService();
		}
		return sInstance;
	}
	
	public void setCallback(AirPlayClientCallback ecbListener) {
		mCallback = ecbListener;
	}

	public AirplayDiscover getAirplyDiscover() {
		return mAirplyDiscover;
	}
	
    /**
     * Must be set to a resolved service before RequestMirror, which reads its host address; with
     * null, RequestMirror fails into its catch block.
     */
    public void setServiceInfo(ServiceInfo serviceInfo) {
    	mServiceInfo = serviceInfo;
    }
    
    public ServiceInfo getServiceInfo() {
    	return mServiceInfo;
    }
    
    /**
     * Set only after an OK reply in RequestMirror; cleared by StopMirror and by any exception
     * during the request, and checked before each write.
     */
    private boolean isMirrorConnected = false;
    
    public void shutdown() {
    	if (es != null)
    		es.shutdown();
    	if (mAirplyDiscover.jmdns != null) {
    		try {
    			mAirplyDiscover.jmdns.close();
    		} catch (Exception e) {
    			Log.e(TAG, "discovery close failed: " + e.getMessage());
    		}
    	}
    }
    
    /**
     * Closes the ParcelFileDescriptor and the socket separately because fromSocket holds a
     * duplicate descriptor; each close swallows its own error so the other still runs.
     */
    private void closeMirrorSocket() {
    	try {
    		if (parcelFd != null)
    			parcelFd.close();
    	} catch (Exception e) {
    	}
    	try {
    		if (socket != null)
    			socket.close();
    	} catch (Exception e) {
    	}
    }
    
    private ExecutorService es;
    
    Socket socket;
    ParcelFileDescriptor parcelFd;
    ParcelFileDescriptor.AutoCloseInputStream inputStream;
    FileDescriptor fileDescriptor;
    FileOutputStream outputStream;
    InetAddress address;
    
    /**
     * Does nothing when already connected. The lock is held through connect and the blocking reply
     * read, so sends and StopMirror wait for it.
     */
    public synchronized void RequestMirror() {

    	if ( !isMirrorConnected ) {
			try {
				Log.i(TAG, "trying to request mirror to: " + mServiceInfo.getHostAddress() + ":" + mMirrorPort );
				String str_request_mirror = "GET /stream.xml HTTP/1.1\r\n" +
						"Content-Length: 0\r\n" +
						"User-Agent: MediaControl/1.0\r\n\r\n";
				
				socket= new Socket();
				Log.i(TAG, "111");
				
				// Connects to the selected host on port 7100 with no connect timeout given.
				socket.connect(new InetSocketAddress(mServiceInfo.getHostAddress(), mMirrorPort));
				Log.i(TAG, "222");
				
				socket.setTcpNoDelay(true);
				Log.i(TAG, "socket size " + socket.getSendBufferSize());
				socket.setKeepAlive(true);
				
				// Reads and writes go through the duplicated descriptor: the reply is read through
				// the auto-close stream, and every later packet goes through outputStream.
				parcelFd = ParcelFileDescriptor.fromSocket(socket);
				inputStream = new ParcelFileDescriptor.AutoCloseInputStream(parcelFd);
				fileDescriptor = parcelFd.getFileDescriptor();
				
				outputStream = new FileOutputStream(fileDescriptor);
				outputStream.write(str_request_mirror.getBytes());
			
				Log.i(TAG, "333");
				
				byte[] buf=new byte[2048];
			
				// The reply is taken from this single read of at most 2048 bytes. If the peer
				// closes first, read returns -1, the String constructor throws, and the failure is
				// logged and the connection closed.
				int len = inputStream.read(buf);
				
				Log.i(TAG, "444");
				
				String message=new String(buf,0,len);
				
				Log.i(TAG, "mirror response" + message);
				
				// Any reply containing OK counts as success, for example a status line of HTTP/1.1
				// 200 OK.
				boolean status = message.contains("OK");
				if ( status ) {
					Log.i(TAG, "request mirror device info success");
					// Set before PostMirrorStreaminfo because that method returns -1 without
					// sending while the flag is false. If it or the callback throws, the catch
					// below clears the flag and closes the socket.
					isMirrorConnected = true;
					
					PostMirrorStreaminfo();
					
					mCallback.onAirplayMirrorConnected();
				} else {
					closeMirrorSocket();
				}
				
			} catch (Exception e) {
				Log.e(TAG, "RequestMirrorTask failed: " + e.getMessage());
				isMirrorConnected = false;
				closeMirrorSocket();
			}
    	}
    }
    
    /**
     * Fixed stream-info body, written whole and unchanged after the POST header on every
     * connection.
     */
    private final static byte[] STREAMINFO = {0x62, 0x70, 0x6c, 0x69, 0x73, 0x74, 0x30, 0x30, 0x58, 0x64, 0x65, 0x76, 0x69, 0x63, 0x65, 0x49,
    		0x64, (byte)0xd1, 0x0c, 0x0f, 0x54, 0x51, 0x75, 0x65, 0x46, 0x23, 0x42, (byte)0xea, 0x04, 0x57, (byte)0xc9, 0x72,
    		(byte)0xef, 0x20, 0x54, 0x49, 0x64, 0x44, 0x70, (byte)0xd1, 0x0c, 0x2b, 0x23, 0x41, 0x67, (byte)0x8c, 0x29, (byte)0xc0,
    		0x00, 0x00, 0x00, 0x57, 0x66, 0x70, 0x73, 0x49, 0x6e, 0x66, 0x6f, (byte)0xd1, 0x0c, 0x13, 0x54, 0x45,
    		0x6e, 0x44, 0x70, 0x55, 0x51, 0x75, 0x65, 0x46, 0x72, 0x57, 0x76, 0x65, 0x72, 0x73, 0x69, 0x6f,
    		0x6e, (byte)0xd1, 0x0c, 0x23, (byte)0xd1, 0x0c, 0x21, (byte)0xd1, 0x0c, 0x19, 0x54, 0x53, 0x65, 0x6e, 0x74, 0x54,
    		0x49, 0x64, 0x45, 0x6e, 0x55, 0x41, 0x66, 0x50, 0x78, 0x54, (byte)0xd1, 0x0c, 0x1f, (byte)0xd1, 0x0c, 0x1b,
    		(byte)0xd1, 0x0c, 0x25, 0x54, 0x45, 0x51, 0x44, 0x70, 0x5d, 0x74, 0x69, 0x6d, 0x65, 0x73, 0x74, 0x61,
    		0x6d, 0x70, 0x49, 0x6e, 0x66, 0x6f, (byte)0xd1, 0x0c, 0x27, (byte)0xa8, 0x0b, 0x0e, 0x10, 0x12, 0x14, 0x16,
    		0x18, 0x1a, 0x55, 0x42, 0x65, 0x66, 0x45, 0x6e, 0x54, 0x53, 0x75, 0x62, 0x53, 0x55, 0x42, 0x65,
    		0x50, 0x78, 0x54, (byte)0xd1, 0x0c, 0x15, (byte)0xd1, 0x0c, 0x0d, 0x59, 0x73, 0x65, 0x73, 0x73, 0x69, 0x6f,
    		0x6e, 0x49, 0x44, (byte)0xd1, 0x0c, 0x17, 0x54, 0x6e, 0x61, 0x6d, 0x65, (byte)0xd1, 0x0c, 0x11, 0x56, 0x31,
    		0x35, 0x30, 0x2e, 0x33, 0x33, 0x59, 0x6c, 0x61, 0x74, 0x65, 0x6e, 0x63, 0x79, 0x4d, 0x73, (byte)0xa7,
    		0x1e, 0x20, 0x22, 0x24, 0x26, 0x28, 0x2a, (byte)0xd1, 0x0c, 0x29, (byte)0xd6, 0x01, 0x03, 0x05, 0x07, 0x09,
    		0x1c, 0x02, 0x04, 0x06, 0x08, 0x0a, 0x1d, 0x23, 0x40, 0x56, (byte)0x80, 0x00, 0x00, 0x00, 0x00, 0x00,
    		0x55, 0x53, 0x6e, 0x64, 0x46, 0x72, 0x55, 0x45, 0x6d, 0x45, 0x6e, 0x63, 0x55, 0x53, 0x75, 0x62,
    		0x53, 0x75, 0x54, 0x42, 0x34, 0x45, 0x6e, 0x00, (byte)0xda, 0x00, 0x08, 0x00, 0x19, 0x00, (byte)0xc5, 0x00,
    		(byte)0xe7, 0x00, (byte)0xa9, 0x00, 0x2a, 0x00, 0x49, 0x00, (byte)0xbe, 0x00, 0x33, 0x00, (byte)0x89, 0x00, (byte)0xa6, 0x00,
    		(byte)0xb6, 0x00, (byte)0x98, 0x00, 0x11, 0x01, 0x02, 0x00, (byte)0xbb, 0x00, 0x3e, 0x00, 0x3b, 0x00, 0x5f, 0x00,
    		(byte)0xa3, 0x00, 0x22, 0x00, (byte)0xb3, 0x00, 0x73, 0x00, 0x57, 0x00, 0x14, 0x00, 0x6d, 0x00, 0x5a, 0x00,
    		0x78, 0x00, (byte)0xcf, 0x00, 0x6a, 0x00, (byte)0xfc, 0x00, 0x54, 0x00, (byte)0x9d, 0x00, 0x51, 0x00, 0x64, 0x00,
    		0x70, 0x00, (byte)0x92, 0x00, (byte)0x86, 0x00, (byte)0xf6, 0x00, (byte)0xd7, 0x00, 0x43, 0x00, 0x27, 0x00, (byte)0xf0, 0x00,
    		0x00, 0x00, 0x00, 0x00, 0x00, 0x02, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2c, 0x00,
    		0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x07};
    
    /**
     * Returns -1 when not connected and 0 after writing; write failures are rethrown unchecked, so
     * RequestMirror's catch resets the connection.
     */
    private int PostMirrorStreaminfo() {
    	int ret = 0;
    	
    	if ( !isMirrorConnected ){
    		return -1;
    	}
    	
    	String str_stream_info = "POST /stream HTTP/1.1\r\n"+ 
                                 "Content-Type: application/octet-stream\r\n" +
                                 "X-Apple-Device-ID: 0xD022BE4B9779\r\n" + 
                                 "User-Agent: AirPlay/150.33\r\n" + 
                                 "Content-Length: 383\r\n\r\n";
    	
    	try {
			Log.i(TAG, str_stream_info);
			Log.i(TAG, new String(STREAMINFO, 0, 383 ) + socket.isConnected() );
			
			outputStream.write(str_stream_info.getBytes());
			outputStream.write(STREAMINFO);
			outputStream.flush();
			
		} catch (Exception e) {
			throw new RuntimeException("mirror socket error", e);
		}
    	
    	return ret;
    }
    
    /**
     * Writes res into targets[0..3] least significant byte first: 0x12345678 becomes 78 56 34 12.
     */
    public void Int2ByteL(byte[] targets, int res)
    {
    	targets[0] = (byte) (res &0xff);
    	targets[1] = (byte) ((res>>8)&0xff);
    	targets[2] = (byte) ((res>>16)&0xff);
    	targets[3] = (byte) (res>>>24);
    }
    
    /**
     * Same as Int2ByteL but most significant byte first: 0x12345678 becomes 12 34 56 78.
     */
    public void Int2ByteLowH(byte[] targets, int res)
    {
    	targets[3] = (byte) (res &0xff);
    	targets[2] = (byte) ((res>>8)&0xff);
    	targets[1] = (byte) ((res>>16)&0xff);
    	targets[0] = (byte) (res>>>24);
    }
    
    /**
     * n_type 1 sends codec config, n_type 0 sends one frame, and any other type sends nothing and
     * returns 0. Returns -1 when not connected; write errors come back as RuntimeException.
     */
    public synchronized int SendMirrorStreamData(byte[] p_buf, int n_type) {
    	int ret = 0;
    	
    	if ( !isMirrorConnected ){
    		return -1;
    	}
    	
    	try {
			if ( n_type == 1 )
			{
				int n_nu = 0;
				int n_nd_SPS = 0;
				int n_nd_PPS = 0;
				
				Log.i(TAG, "sending codec info");
				
				for (int i=0; i< p_buf.length;i++)
				{
					Log.i(TAG, "aaaa 0x"+ Integer.toHexString(p_buf[i]&0xff));
				}
							
							
				// Expects p_buf to start with the start code 00 00 00 01, then the SPS, another
				// start code and the PPS. b32bit is a sliding window of the last four bytes read
				// and reaches 1 once a start code has been consumed.
				int b32bit = (int) (p_buf[4]&0xff);
			
				n_nu = p_buf.length - 4;
			
				while( b32bit != 1 && n_nu > 0 ){
					b32bit <<= 8;
					b32bit |= p_buf[4 + n_nd_SPS]&0xff;
					n_nu--;
					n_nd_SPS++;
					
					Log.i(TAG, "index " + (4 + n_nd_SPS) );
				}

				// The loop counted each SPS byte plus the four bytes of the next start code.
				// Example: a 14-byte SPS at index 4 with a start code at 18-21 stops with n_nd_SPS
				// 18, which becomes 14.
				n_nd_SPS -=4;
				Log.i(TAG, "SPS len " + n_nd_SPS + "index " + (8 + n_nd_SPS) );
				
				// Takes the first PPS byte at index 8 + SPS length, just after the second start
				// code.
				b32bit <<= 8;
				b32bit |= p_buf[8 + n_nd_SPS]&0xff;
				n_nu--;
				n_nd_PPS ++;

				// No later start code is expected, so this runs until n_nu reaches zero and the
				// PPS takes the rest of the buffer. Example: a 30-byte buffer with a 14-byte SPS
				// enters with n_nu 7 and ends with a PPS length of 8, last read at index 29.
				while( b32bit != 1 && n_nu >0 )		
					{
					b32bit <<= 8;
					b32bit |= p_buf[8 + n_nd_SPS + n_nd_PPS]&0xff;
					n_nu--;
					n_nd_PPS++;
				}
				Log.i(TAG, "PPS len " + n_nd_PPS );
				
				// p_buf.length + 3 equals 8 + SPS + 3 + PPS, because dropping the two start codes
				// frees eight bytes toward the 8-byte and 3-byte prefixes.
				byte[] type1Stream = new byte[p_buf.length-4-4+8+3];
				
				// size 8
				type1Stream[0] = 1 ;
				// Bytes 0-6 are fixed; byte 7 holds the SPS length in one byte with byte 6 left at
				// zero, so the field only represents SPS sizes up to 255.
				type1Stream[1] = 66;
				type1Stream[2] = -128;
				type1Stream[3] = 32;
				type1Stream[4] = -1;						
				type1Stream[5] = -31 ;
				type1Stream[6]= 0;
				type1Stream[7] = (byte)n_nd_SPS;
				
				// SPS
				for( int i =0; i< n_nd_SPS ;i ++)
					type1Stream[8+i] = p_buf[4+i];

				//size for 3
				type1Stream[8+ n_nd_SPS] = 1;
				// The byte before this stays zero from allocation, so the PPS length also fits in
				// one byte.
				type1Stream[8+ n_nd_SPS+2] = (byte)n_nd_PPS;
				
				// PPS
				for(int i = 0; i< n_nd_PPS ; i++)
				{
				    type1Stream[ 8+ n_nd_SPS+3+i] = p_buf[4+n_nd_SPS+ 4+i];
				}
				
				// Header length covers the whole config payload, 8 + SPS + 3 + PPS, with type 1 in
				// byte 4; 33 for the 30-byte example.
				Int2ByteL(packetHeader, 8+n_nd_SPS + 3 + n_nd_PPS);
				packetHeader[4] = 1;
				
				Log.i(TAG, "send packet header" + packetHeader.length );
				outputStream.write(packetHeader);
				outputStream.write(type1Stream);
				outputStream.flush();
			}
			else if( n_type == 0 ){
				// p_buf must start with a four-byte start code; the header carries the full buffer
				// length.
				int lenOfPacket = p_buf.length ;
				
				Int2ByteL(packetHeader, lenOfPacket);
				packetHeader[4] = 0;
					
				outputStream.write(packetHeader);
				
				// Overwrites the caller's start code in place with the big-endian length of the
				// rest, so the caller's array changes. Example: a 1000-byte frame gets header
				// length 1000 and prefix 00 00 03 E4 (996).
				Int2ByteLowH(p_buf, lenOfPacket - 4);
				
				long start_time = System.currentTimeMillis();
				
				outputStream.write(p_buf);
				
				long end_time= System.currentTimeMillis();
				
				Log.i(TAG, "xxxxx cost " + (end_time - start_time)+ "ms" );
				
				outputStream.flush();
			}
		} catch (Exception e) {
			throw new RuntimeException("mirror socket error", e);
		}

    	
    	return ret;
    }
    
    /**
     * The flag is cleared before closing, so later sends return -1 even if a close throws. Always
     * returns 0; close failures surface as RuntimeException.
     */
    public synchronized int StopMirror() {
    	int ret = 0;
    	
    	if ( isMirrorConnected ){
    		Log.i(TAG, "disconnect mirror");
    		
    		isMirrorConnected = false;
    		
			try {
				parcelFd.close();
				socket.close();
			} catch (Exception e) {
				throw new RuntimeException("socket close error", e);
			}
    	}
    	
    	return ret;
    }
  
    /**
     * The three listener methods share one HashMap keyed by ServiceInfo.getKey, so a repeated key
     * replaces its entry.
     */
    public class AirplayDiscover implements ServiceListener {
    	
    	private static final String TAG = "xxxx AirplayDiscovery";
    	
    	private static final String SERVICE_TYPE = "_airplay._tcp.local.";

    	private Map<String, ServiceInfo> mDiscoveryServiceMap;
    	private String mSelectedService;
    	
    	private InetAddress deviceAddress;
    	private JmDNS jmdns;
    	private Handler handler;

    	public AirplayDiscover()  {
    		
    	mDiscoveryServiceMap = new HashMap<String, ServiceInfo>();
    	mSelectedService = null;
    	// Binds to the current thread's Looper; the resolution requests posted in serviceAdded run
    	// on that thread.
    	handler = new Handler();

	    }
    	

	    /**
	     * Can be called again: a previous JmDNS instance is closed before a new one is bound to
	     * the chosen address. Failures, including no usable address, are only logged and leave no
	     * listener registered.
	     */
	    public void startDiscovery() {
	        try 
	        {
	        	// initialize multicast
	        	deviceAddress = getWifiInetAddress();	            
	            if (deviceAddress == null) {
	                Log.e(TAG, "Error: Unable to get local IP address");
	            } 
	            else 
	            {
		            if (jmdns != null)
		                jmdns.close();
		            jmdns = JmDNS.create(deviceAddress);
		    	    jmdns.addServiceListener(SERVICE_TYPE, this);
		    	    Log.i(TAG, "Using local address " + deviceAddress.getHostAddress());
	            }
	        } 
	        catch (Exception e) 
	        {
	        	String message = (e.getMessage() == null) ? "Unable to initialize discovery service" : e.getMessage();
	        	Log.e(TAG, "Error: " + message);
	        }	    
	    }

	    @Override
	    public void serviceAdded(final ServiceEvent event) {
	        Log.i(TAG, "Found AirPlay service: " + event.getName());
	        // Added before resolution, so the map can hold unresolved services until
	        // serviceResolved overwrites the same key.
	        mDiscoveryServiceMap.put(event.getInfo().getKey(), event.getInfo());
	        // request resolution outside of the listener callback
	        handler.post(new Runnable() {
				public void run() {
					// Asks JmDNS to resolve the service, waiting up to 1000 ms; results arrive
					// through serviceResolved.
					jmdns.requestServiceInfo(event.getType(), event.getName(), 1000);
				}
			});
	    }

	    @Override
	    public void serviceResolved(ServiceEvent event) {
	        Log.i(TAG, "Resolved AirPlay service: " + event.getName() + " @ " + event.getInfo().getURL());
	        mDiscoveryServiceMap.put(event.getInfo().getKey(), event.getInfo());
	        // Runs on the JmDNS event thread. No screen is told while no callback is set.
	        if (mCallback != null) {
	        	// The callback receives the shared map itself, not a copy, so later additions and
	        	// removals show up in it.
	        	mCallback.onAirplayServiceResolved(mDiscoveryServiceMap);
	        }
	    }

	    @Override
	    public void serviceRemoved(ServiceEvent event) {
	        Log.i(TAG, "Removed AirPlay service: " + event.getName());
            // No callback is made on removal; callers see it only through the shared map.
            mDiscoveryServiceMap.remove(event.getInfo().getKey());
	    }

	    /**
	     * Takes addresses in NetworkInterface enumeration order without checking interface type or
	     * state; an enumeration error also yields null.
	     */
	    private InetAddress getWifiInetAddress() {
	        try {
	            // first non-loopback IPv4 address, otherwise null
	            NetworkInterface intf;
	            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	                intf = en.nextElement();
	                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                    InetAddress inetAddress = enumIpAddr.nextElement();
	                    if ( ! inetAddress.isLoopbackAddress() ) {
	                        if (inetAddress instanceof Inet4Address) {
	                            return inetAddress;
	                        }
	                    }
	                }
	            }
	        } catch (Exception ex) {
	        }
	        return null;
	    }

	}
}
