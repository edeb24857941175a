/*
 * Converts between Java primitives and little-endian byte layouts, with the least significant byte
 * at the lowest index. Writers fill a caller-owned array from startindex, and readers rebuild a
 * value from fromIndex. None check bounds, so the array must hold the full width (2, 4 or 8 bytes)
 * past the index or an ArrayIndexOutOfBoundsException follows. shortToHexString chains a writer
 * and a reader, and the remaining methods format bytes as hex.
 */
package Services;

public  class NetworkToJavaConverter 
{
	public static void intToByteArray(int val, byte[] buff)
	{
		intToByteArray(val,buff,0);
	}
	
	/**
	 * Splits the long into 32-bit halves and writes the low half before the high one, e.g.
	 * 0x0000000100000002 becomes 02 00 00 00 01 00 00 00.
	 */
	public static void LongToByteArray(long val, byte[] buff,int startindex)
	{
		int low = (int)val; // the lowest 32 bits
	    int high = (int)(val >> 32); //shift the other 32 bits over
	    
	    buff[startindex+ 0] = (byte) (low & 255);
		buff[startindex+1] = (byte)((low  & 0xFF00)>>8);
		buff[startindex+2] = (byte)((low  & 0xFF0000L)>>16);
		// 0xFF000000 is a negative int, so >> copies the sign bit, but the byte cast keeps only
		// the low 8 bits, which hold the intended byte.
		buff[startindex+3] = (byte)((low  & 0xFF000000)>>24);
	    buff[startindex+ 4] = (byte) (high & 255);
		buff[startindex+ 5] = (byte)((high  & 0xFF00)>>8);
		buff[startindex+ 6] = (byte)((high  & 0xFF0000L)>>16);
		buff[startindex+ 7] = (byte)((high  & 0xFF000000)>>24);
	   
		
	}

	/**
	 * For val 0x12345678 the bytes written are 78 56 34 12.
	 */
	public static void intToByteArray(int val, byte[] buff,int startindex)
	{
		buff[startindex+ 0] = (byte) (val & 255);
		buff[startindex+ 1] = (byte)((val  & 0xFF00)>>8);
		buff[startindex+ 2] = (byte)((val  & 0xFF0000L)>>16);
		buff[startindex+ 3] = (byte)((val  & 0xFF000000)>>24);
	}
	
	
	public static void shortTobyteArray(short val, byte[] buff,int startindex)
	{
		buff[startindex+ 0] = (byte) (val & 255);
		buff[startindex+ 1] = (byte)((val  & 0xFF00)>>8);
	}
	
	
	/**
	 * The short is sign-extended to int before masking, so (short)-1 writes FF FF.
	 */
	public static void unsignedShortTobyteArray(short val, byte[] buff,int startindex)
	{
		buff[startindex+ 0] = (byte) (val & 255);
		buff[startindex+ 1] = (byte)((val  & 0xFF00)>>8);
	}
	
	public static int byteArrayToInt(byte[] buff)
	{
		return byteArrayToInt(buff,0);
	}
	
	public static short getUnsignedVal(byte a){

		if(a < 0){
			return (short)(256 + (short)a);//get unsigned value
		}
		return (short)a;
		

	}	
	
	/**
	 * Each byte is first made 0 to 255 and the sum is then cast to short, so bytes FF 7F give
	 * 32767 while 00 80 give 32768, which wraps to -32768.
	 */
	public static short byteArrayToShort(byte[] buff,int fromIndex){

		short a_native = (short) ( (buff[fromIndex] >= 0 )?buff[fromIndex]:(256 + buff[fromIndex]));
		short b_native = (short) ( (buff[fromIndex+1] >= 0 )?buff[fromIndex+1]:(256 + buff[fromIndex+1]));

		short i_native = (short) (a_native + (b_native << 8 ));
		
		return i_native;

	}
	
	
	/**
	 * Bytes 00 80 give 32768 here, because the int holds the full 16-bit unsigned range.
	 */
	public static int byteArrayToUnsignedShort(byte[] buff,int fromIndex){

		int a_native = unsignedByteToInt(buff[fromIndex]); 
		int b_native = unsignedByteToInt(buff[fromIndex+1]);

		int i_native =  a_native + (b_native << 8 );
		
		return i_native;

	}
	

	public static int byteArrayToInt(byte[] buff,int fromIndex)
	{
		int a_native_signed=  (buff[fromIndex+0] >=0)?buff[fromIndex+0]:(256+buff[fromIndex+0]);
		int b_native_signed=  (buff[fromIndex+1] >=0)?buff[fromIndex+1]:(256+buff[fromIndex+1]);
		int c_native_signed=  (buff[fromIndex+2] >=0)?buff[fromIndex+2]:(256+buff[fromIndex+2]);
		int d_native_signed=  (buff[fromIndex+3] >=0)?buff[fromIndex+3]:(256+buff[fromIndex+3]);
		
		
		
		// Int arithmetic wraps when the last byte is 0x80 or more, so 00 00 00 80 gives
		// Integer.MIN_VALUE.
		int i_native =  a_native_signed + (b_native_signed<< 8)+(c_native_signed << 16) + (d_native_signed << 24);
		
		return i_native;
	}
	
	public static long byteArrayToUnsignedInt(byte[] buff,int fromIndex)
	{
		int a_native_unsigned=  unsignedByteToInt(buff[fromIndex+0]);
		int b_native_unsigned=  unsignedByteToInt(buff[fromIndex+1]);
		int c_native_unsigned=  unsignedByteToInt(buff[fromIndex+2]);
		int d_native_unsigned=  unsignedByteToInt(buff[fromIndex+3]);
		
		
		
		// Casting to long before each shift keeps the top byte out of the int sign bit, so FF FF
		// FF FF gives 4294967295.
		long i_native =  a_native_unsigned +  ((long)b_native_unsigned << 8)
							+ ((long)c_native_unsigned << 16) + ((long)d_native_unsigned << 24);
		
		return i_native;
	}
	
public static long byteArrayToLong(byte[] buff,int fromIndex)
	{
		int a_native_unsigned=  unsignedByteToInt(buff[fromIndex+0]);
		int b_native_unsigned=  unsignedByteToInt(buff[fromIndex+1]);
		int c_native_unsigned=  unsignedByteToInt(buff[fromIndex+2]);
		int d_native_unsigned=  unsignedByteToInt(buff[fromIndex+3]);
		
		int e_native_unsigned=  unsignedByteToInt(buff[fromIndex+4]);
		int f_native_unsigned=  unsignedByteToInt(buff[fromIndex+5]);
		int g_native_unsigned=  unsignedByteToInt(buff[fromIndex+6]);
		int h_native_unsigned=  unsignedByteToInt(buff[fromIndex+7]);
		
		
		
		// The last byte shifts into the long's sign bit, so a value of 0x80 or more there gives a
		// negative long.
		long i_native_long =  a_native_unsigned +  ((long)b_native_unsigned << 8)
							+ ((long)c_native_unsigned << 16) + ((long)d_native_unsigned << 24)+
							 (((long)e_native_unsigned << 32) + ((long)f_native_unsigned << 40)
							+ ((long)g_native_unsigned << 48) + ((long)h_native_unsigned << 56));
		
		return i_native_long;
	}
	
	
	public static int unsignedByteToInt(byte b) {
			return (int) b & 0xFF;
		}


	public static long unsignedIntToLong(int signedInt ){

		return ( 0xFFFF & signedInt);

	}
	
	
	public static int unsignedCharToInt(char signedChar ){

		return ( (char) 0xFFFFFFFF & signedChar);

	}
	
	/**
	 * Reads only buff[fromIndex] as 0 to 255, and the added 0 << 8 is zero, so 0x80 gives 128.
	 */
	public static short signedByteToShort(byte[] buff,int fromIndex){


		short a_native = (short) ( (buff[fromIndex] >= 0 )?buff[fromIndex]:(256 + buff[fromIndex]));

		short i_native = (short) (a_native + (0 << 8 ));
		
		return i_native;

	}
	
	/**
	 * Writes the low byte and a zero high byte, so 300 (0x12C) is stored as 2C 00.
	 */
	public static void shortToSignedByte( short value , byte[] buff,int startIndex ){

		buff[startIndex+ 0] = (byte) (value & 255);
		buff[startIndex+ 1] = (byte)(0 );

		

	}
	
	
	/**
	 * The zeroed 4-byte buffer takes the short's two bytes, so reading it back as an int gives the
	 * unsigned value: (short)-1 gives "0xffff" and 10 gives "0xa", in lowercase without padding.
	 */
	public static String shortToHexString(short s)
	{
		String hexString = "";

		byte localbuffer[] =  new byte[4];

		try
		{

			intToByteArray(0,localbuffer);
			unsignedShortTobyteArray(s,localbuffer,0);
			hexString = "0x" + Integer.toHexString(byteArrayToInt(localbuffer));
		}
		catch(Exception e)	
		{

			System.out.println("NetworkToJavaConverter.shortToHexString() Exception @ conversion");
		}

		return hexString;


	}
	
	/**
	 * endIdx is inclusive; adding 0x100 forces three hex digits and substring(1) drops the leading
	 * 1, so 0x0A becomes "0a".
	 */
	public static String subByteArraytoHexString(byte[] buff,int startIdx,int endIdx)
	{

		String hex = "";

		for(int i=startIdx;i<=endIdx;i++)
			hex = hex +  Integer.toString(( buff[i] &0xff ) + 0x100, 16).substring(1);

		return hex;

	}
	
	public static String byteToHex(byte b) {
		// Returns hex String representation of byte b
		char hexDigit[] = {
				'0', '1', '2', '3', '4', '5', '6', '7',
				'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
		};
		// Masking after the shift discards the sign-extended bits, so -1 gives "FF" in uppercase.
		char[] array = { hexDigit[(b >> 4) & 0x0f], hexDigit[b & 0x0f]};
		return new String(array);

	}
	
}
