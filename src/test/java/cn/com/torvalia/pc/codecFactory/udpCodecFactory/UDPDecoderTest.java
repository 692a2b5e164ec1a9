/*
 * Round-trips a populated UDPInfo through DataUtil's object-to-byte and byte-to-object
 * conversions, checking that nested fields survive, then converts a plain Date the same way to
 * check that it reads back as null.
 */
package cn.com.torvalia.pc.codecFactory.udpCodecFactory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

import cn.com.torvalia.pc.beans.CurntInfoDetails;
import cn.com.torvalia.pc.beans.FileInfo;
import cn.com.torvalia.pc.beans.LocalConf;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.utils.DataUtil;

/**
 * UDPDecoder reads a datagram's bytes through DataUtil back into the UDPInfo that was sent; bytes of
 * any other class are not read into an object.
 */
public class UDPDecoderTest {

	@Test
	public void readsUDPInfoButNoOtherClass() throws Exception {
		// Every nested part is set so the round trip covers the file bytes, the message, the
		// details and the client config.
		UDPInfo info = new UDPInfo();
		FileInfo fileInfo = new FileInfo();
		fileInfo.setFileLength(3L);
		fileInfo.setBytes(new byte[] { 1, 2, 3 });
		info.setFileInfo(fileInfo);
		info.setCurrentInfoDetails(new CurntInfoDetails());
		Message message = new Message();
		message.setContent("hello");
		info.setMessage(message);
		info.setClientConf(new LocalConf());

		UDPInfo read = (UDPInfo) DataUtil.fromByte2Object(DataUtil.fromObject2Byte(info));
		assertEquals(3L, read.getFileInfo().getFileLength());
		assertArrayEquals(new byte[] { 1, 2, 3 }, read.getFileInfo().getBytes());
		assertEquals("hello", read.getMessage().getContent());

		// A Date is serializable but not a UDPInfo, so null here means the bytes were read into no
		// object, and no exception was thrown.
		assertNull(DataUtil.fromByte2Object(DataUtil.fromObject2Byte(new Date(0L))));
	}
}
