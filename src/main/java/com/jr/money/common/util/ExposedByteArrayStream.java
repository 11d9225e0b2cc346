package com.jr.money.common.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Bytes are kept in a chain of arrays, so growing never copies earlier data. The first count bytes
 * lie across the buffers in list order.
 */
public class ExposedByteArrayStream extends OutputStream {

    private static final byte[] EMPTY_BYTES = new byte[0];

    private byte[] currentBuffer;

    //构造器中必须初始化一次且至少有一个buffer
    private final List<byte[]> buffers=new ArrayList<byte[]>();

    /**
     * Before the first reset() this equals buffers.size(), so needNewBuffer only reuses buffers
     * after reset().
     */
    private int currentBufferIndex;

    //currentBufferIndex之前的所有字节之和
    private int filledBufferSum;

    //写入的字节数
    private int count;

    public ExposedByteArrayStream(int size){
        if(size<0){
            throw new IllegalArgumentException("Negative initial size: "+size);
        }
        synchronized (this){
            needNewBuffer(size);
        }
    }

    public ExposedByteArrayStream(){
        this(1024);
    }

    private void needNewBuffer(int newcount) {
        //reset之后复用已分配的buffer
        if(currentBufferIndex<buffers.size()-1){
            filledBufferSum+=currentBuffer.length;
            currentBufferIndex++;
            currentBuffer=buffers.get(currentBufferIndex);
        }else{  //没有可复用的buffer，需要新分配
            if(currentBuffer==null){        //首次分配
                filledBufferSum=0;
            }else{
                // With a full 1024-byte first buffer, write(int) asks for max(2048, 1025 - 0) =
                // 2048, and filledBufferSum becomes 1024.
                newcount=Math.max(currentBuffer.length<<1, newcount-filledBufferSum);
                filledBufferSum+=currentBuffer.length;
            }
            currentBufferIndex++;
            currentBuffer=new byte[newcount];
            buffers.add(currentBuffer);
        }

    }

    /**
     * 写入长度为len的字节，参数越界时抛异常，空间不足时自动分配新buffer
     */
    @Override
    public void write(byte[] buffer, int offset, int len){

        // The offset+len<0 check catches int overflow when both values are large.
        if(offset<0||offset>buffer.length||len<0||offset+len>buffer.length||offset+len<0){
            //参数越界
            throw new IndexOutOfBoundsException();
        }else if(len==0){
            return;
        }
        synchronized (this){
            int newcount=count+len;
            int remaining=len;
            int outPos=count-filledBufferSum;
            while(remaining>0){
                int inPos=offset+len-remaining;
                // Fills whatever room the current buffer has, then moves on to a new buffer for
                // the rest.
                int part=Math.min(remaining,currentBuffer.length-outPos);
                System.arraycopy(buffer,inPos,currentBuffer,outPos,part);
                remaining-=part;
                if(remaining>0){
                    needNewBuffer(newcount);
                    outPos=0;
                }
            }
            count=newcount;
        }
    }

    /**
     * 将b的低八位写入输出流中
     */
    @Override
    public synchronized void write(int b){
        int newcount=count+1;
        int outPos=count-filledBufferSum;
        // Check if we have to grow the buffer
        if (outPos==currentBuffer.length){
            needNewBuffer(count+1);
            outPos=0;
        }
        currentBuffer[outPos]=(byte)b;
        count=newcount;
    }

    /**
     * 从输入流读取全部字节直到结束，返回读取的字节数
     */
    public synchronized int readFrom(InputStream in) throws IOException {
        // Returns only the bytes read by this call and leaves in open. A full buffer asks for a
        // new one at least twice its length.
        int outPos=count-filledBufferSum;
        int rc=in.read(currentBuffer,outPos,currentBuffer.length-outPos);
        int totalCopied=0;
        while (rc!=-1){
            totalCopied+=rc;
            outPos+=rc;
            count+=rc;
            if(outPos==currentBuffer.length){
                needNewBuffer(count+1);
                outPos=0;
            }
            rc=in.read(currentBuffer,outPos,currentBuffer.length-outPos);
        }
        return totalCopied;
    }

    public synchronized int size(){
        return count;
    }

    /**
     * Closing does nothing, and the stream stays writable.
     */
    @Override
    public void close() throws IOException{

    }

    /**
     * Keeps every buffer for reuse without clearing it; old bytes past count are overwritten by
     * later writes.
     */
    public synchronized void reset(){
        count=0;
        filledBufferSum=0;
        currentBufferIndex=0;
        currentBuffer = buffers.get(currentBufferIndex);
    }

    /**
     * Writes exactly count bytes and skips the unused tails of the buffers.
     */
    public synchronized void  writeTo(OutputStream out) throws IOException{
        int remaining=count;
        Iterator<byte[]> it=buffers.iterator();
        while (it.hasNext()){
            byte[] buffer= it.next();
            int c=Math.min(buffer.length,remaining);
            out.write(buffer,0,c);
            remaining-=c;
            if(remaining==0){
                break;
            }
        }
    }

    public static InputStream wrapInputStream(InputStream in) throws IOException{
        ExposedByteArrayStream out=new ExposedByteArrayStream();
        out.readFrom(in);
        return out.toInputStream();
    }

    /**
     * The returned stream reads the internal arrays directly, so it is only used where nothing
     * else writes, as in wrapInputStream.
     */
    private InputStream toInputStream(){
        int remaining=count;
        if(remaining==0){
           return new EmptyInputStream();
        }else {
            List<ByteArrayInputStream> list=new ArrayList<ByteArrayInputStream>
                    (buffers.size());
            Iterator<byte[]> it=buffers.iterator();
            while (it.hasNext()){
                byte[] buffer = it.next();
                int c=Math.min(buffer.length,remaining);
                list.add(new ByteArrayInputStream(buffer, 0, c));
                remaining-=c;
                if(remaining==0){
                    break;
                }
            }
            return new SequenceInputStream(Collections.enumeration(list));
        }
    }

    public synchronized byte[] toByteArray(){
        int remaining=count;
        if(remaining==0){
            return EMPTY_BYTES;
        }
        byte[] newbuf=new byte[remaining];
        int pos=0;
        Iterator<byte[]> it=buffers.iterator();
        while (it.hasNext()){
            byte[] buffer=it.next();
            int c=Math.min(buffer.length,remaining);
            System.arraycopy(buffer,0,newbuf,pos,c);
            pos+=c;
            remaining-=c;
            if(remaining==0){
                break;
            }
        }
        return newbuf;
    }

    @Override
    public String toString() {
        // Uses the platform default charset.
        return new String(toByteArray());
    }

    public String toCharsetString(String charsetName) throws UnsupportedEncodingException {
        return new String(toByteArray(),charsetName);
    }
}
