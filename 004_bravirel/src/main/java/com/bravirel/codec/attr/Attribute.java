/*
 * A typed binary value that pairs an unsigned-short type code with a byte array. It can be read
 * from a DataReader, or built from raw bytes, strings, a byte, a short or an int. writeTo writes
 * it back in the same type-then-bytes order. toInt and text reinterpret the stored bytes, and
 * equality compares both type and content.
 */
package com.bravirel.codec.attr;

import com.bravirel.protocol.ByteCodec;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * 标签属性
 */
public class Attribute {
    private static final String prefix = "";

	/**
	 * Attribute 类型
	 */
	private int type;
	/**
	 * Attribute 值
	 */
	private byte value[];

	/**
	 * Reads the type before the bytes, which is the order writeTo produces, so a written attribute
	 * reads back equal.
	 */
	public Attribute(DataReader rdr) throws IOException {
		type = rdr.readUnsignedShort();
		value = rdr.readBytes();
	}

	public Attribute(Attribute other){
		type = other.type;
		// Clones the array so the copy never shares bytes with the source.
		value = other.value.clone();
	}

	/**
	 * 构造一个字节数组值为 0 的 Attribute
	 */
	public Attribute(int type) {
		this.type = type;
		value = new byte[0];
	}

	/**
	 * 构造一个字节数组型的值
	 */
	public Attribute(int type, byte value[]) {
		this.type = type;
		// Keeps the caller's array itself, so later changes to it show through getValue and
		// equals.
		this.value = value;
	}

	/**
	 * 构造一个字符串型的值
	 * 
	 * @param enc 编码
	 * @throws UnsupportedEncodingException
	 */
	public Attribute(int type, String value, String enc) throws UnsupportedEncodingException {
		this.type = type;
		this.value = value.getBytes(enc);
	}

	/**
	 * 构造一个默认编码的字符串型值.
	 */
	public Attribute(int type, String value){
		this.type = type;
		
		try {
			this.value = value.getBytes(ByteCodec.defaultEncoding);
		} catch (UnsupportedEncodingException e) {
			// 编码不受支持时值保持为空
		}
	}
	
	/**
	 * 构造一个字节型的值
	 */
	public Attribute(int type, byte value) {
		this(type, new byte[] { value });
	}

	/**
	 * 构造一个整形的值
	 */
	public Attribute(int type, int value) {
		this.type = type;
		DataWriter w = new DataWriter();
		w.writeInt(value);
		this.value = w.toByteArray();
	}

	/**
	 * 构造一个短整形值
	 */
	public Attribute(int type, short value) {
		this.type = type;
		DataWriter w = new DataWriter();
		w.writeShort(value);
		this.value = w.toByteArray();
	}

	public boolean equals(Object other) {
		if ((other instanceof Attribute)) {
			return isSameAs((Attribute)other);
		}
		return false;
	}
	
	/**
	 * Two attributes match only when the types are equal and the arrays are equal byte for byte; a
	 * null value equals only another null.
	 */
	public boolean isSameAs(Attribute other) {
		return (type == other.type) && (Arrays.equals(value, other.value));
	}

	public String toString() {
		return new StringBuffer().append(prefix).append(Integer.toHexString(type)).append("").toString();
	}

	/**
	 * 返回数据块
	 */
	public byte[] getValue() {
		return value;
	}

	/**
	 * 返回类型
	 */
	public int getType() {
		return type;
	}

	/**
	 * 自动转换整数
	 */
	public int toInt() {
		try {
			// Only lengths 1, 2 and 4 decode. For example, a single byte 0xFF gives 255 rather
			// than -1. Any other length, or a read failure, yields 0.
			switch (value.length) {
			case 1:
				return value[0] & 0xff;
			case 2:
				return reader().readUnsignedShort();
			case 4:
				return reader().readInt();
			}
		} catch (IOException e) {
		}
		return 0;
	}

	/**
	 * 自动解码字符串
	 * 
	 * @param enc
	 *            编码
	 * @throws UnsupportedEncodingException
	 */
	public String decodeString(String enc) throws UnsupportedEncodingException {
		return new String(value, enc);
	}

	/**
	 * 解析默认编码的字符串
	 */
	public String text(){
		try {
			return new String(value, ByteCodec.defaultEncoding);
		} catch (UnsupportedEncodingException e) {
		}
		return "";
	}

	public void writeTo(DataWriter out) {
		out.writeUnsignedShort(type);
		out.writeBytes(value);
	}

	/**
	 * Each call wraps the value in a fresh DataReader, so toInt always starts reading at the first
	 * byte.
	 */
	public DataReader reader() {
		return new DataReader(value);
	}
}
