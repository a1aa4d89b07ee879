/*
 * Sends an HTTP request built from a subclass's URL, request type and request lines or body, and
 * hands the fully buffered response to the subclass's loadData to build a result of type V.
 * GetData is the entry point: it returns null when no task is set, and otherwise runs
 * requestWithRetry. Each try builds the URL, opens the connection through HttpTool, reads the
 * stream via sendRequest and parseResponse, and closes everything. Failures travel as
 * MapAbcException, and the last one is rethrown once maxTry tries are used up. The protected
 * readers decode little-endian integers and length-prefixed UTF-8 strings for subclasses that
 * parse binary replies.
 */
package com.amap.mapapi.extra.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.HashMap;

/**
 * 网络访问控制抽象类
 */
public abstract class ProtocalHandler<T, V>
{
    /**
     * Passed to CoreUtil.getSearchUrl on every try to look up a replacement host.
     */
    private Context context;

    /**
     * Values that getRequestType may return; requestWithRetry builds a connection for GET, POST
     * and GET_HEAD only.
     */
    protected static final int HTTP_REQUEST_TYPE_GET = 1000;
    protected static final int HTTP_REQUEST_TYPE_POST = 1001;
    protected static final int HTTP_REQUEST_TYPE_GET_HEAD = 1002;
    protected static final int HTTP_REQUEST_TYPE_POST_HEAD = 1003;

    public static final int NoError = 0;// 正常结束
    public static final int SocketError = -1000;// 网络错误
    public static final int IOError = -999;// 文件io错误
    protected static final String DEFAULT_SEARCH_URL = "http://apis.mapabc.com";

    /**
     * Both constructors overwrite these initial values with one try, a 5 second timeout and a 2
     * second wait.
     */
    protected int maxTry = 1;// 定义了最大尝试次数
    protected int timeoutSeconds = 20;// 定义了连接的超时时间
    protected int waitSeconds = 0;// 定义了重试时的等待时间

    protected Proxy proxy;
    protected int error = NoError;
    protected T task;
    protected String mAgent;
    protected String mKey = "";
    /**
     * Set before the connection opens on each try, including the joined request lines for the GET
     * kinds, so after a failure it still holds the URL that failed.
     */
    protected String recommandURL = ""; //推荐使用的URL，取决于当时的请求

    /**
     * 获取服务模块号
     * 
     * @return
     */
    protected abstract int getServiceCode();

    protected abstract int getRequestType();

    /**
     * 条件不成立时抛出IOException
     */
    protected void protocalAssert(boolean param) throws IOException
    {
        // Lets the binary readers report a bad length through the IOException they already
        // declare; readFixedString uses it to reject negative lengths.
        if (!param)
        {
            throw new IOException();
        }
    }

    public void setTask(T task)
    {
        this.task = task;
    }

    /**
     * Both constructors set the same retry and timing values; this one also sets the task, which
     * GetData needs to be non-null before any request is made.
     */
    public ProtocalHandler(T task, Context context, Proxy proxy, String key,
            String chanel, String agent)
    {
        this.context = context;
        this.proxy = proxy;
        this.task = task;
        this.maxTry = 1;
        this.timeoutSeconds = 5;
        this.waitSeconds = 2;
        this.mAgent = agent;
        this.mKey = key;
    }

    /**
     * Leaves task null, so setTask must be called first, or GetData returns null without sending
     * anything.
     */
    public ProtocalHandler(Context context, Proxy proxy, String key,
            String chanel, String agent)
    {
        this.context = context;
        this.proxy = proxy;
        this.maxTry = 1;
        this.timeoutSeconds = 5;
        this.waitSeconds = 2;
        this.mAgent = agent;
        this.mKey = key;
    }

    protected abstract String getUrl();

    protected abstract String[] getRequestLines();

    /**
     * 在连接发现错误的时候调用
     * 
     * @return null
     */
    protected V onExceptionOccur()
    {
        // Called once when the last try fails, just before the exception is rethrown;
        // requestWithRetry discards the returned value, so overrides act only through side
        // effects.
        return null;
    }

    public int getError()
    {
        return error;
    }

    /**
     * 创建一个Tag
     * 
     * @param tag
     * @param close 闭合与否
     * @return 创建tag的字符串
     */
    protected String makeTag(String tag, boolean close)
    {
        // A true close yields the opening form and false the closing form: for tag "name", true
        // gives "<name>" and false gives "</name>".
        return String.format(close ? "<%s>" : "</%s>", tag);

    }

    /**
     * 创建tag行
     * 
     * @param tag
     * @param content
     * @return 含有tag的字符串
     */
    protected String makeContentLine(String tag, String content)
    {
        // Null content is written as empty, so a null content gives "<name></name>" and "abc"
        // gives "<name>abc</name>".
        if (content == null)
        {
            content = "";
        }
        String line = makeTag(tag, true) + content;
        line = line + makeTag(tag, false);
        return line;
    }

    /**
     * 把输入流全部读入内存，并关闭原输入流
     * 
     * @param input
     * @return 装有全部内容的字节流
     * @throws MapAbcException
     */
    private static InputStream bufferResponse(InputStream input)
            throws MapAbcException
    {
        // Copies the whole stream into memory so that loadData parses a byte array rather than the
        // live connection stream. Both streams are closed in finally, and a failure while closing
        // is thrown as MapAbcException even after a successful read.
        ByteArrayOutputStream output = null;
        try
        {
            output = new ByteArrayOutputStream();

            byte[] buffer = new byte[2048];
            int size = -1;
            while ((size = input.read(buffer)) > -1)
            {
                output.write(buffer, 0, size);
                output.flush();
            }

            // The new stream reads the collected bytes, so it stays readable after the network
            // stream is closed below.
            ByteArrayInputStream newinput = new ByteArrayInputStream(
                    output.toByteArray());
            return newinput;
        }
        catch (IOException em)
        {
            throw new MapAbcException("IO 操作异常 - IOException");
        }
        finally
        {
            if (output != null)
            {
                try
                {
                    output.close();
                }
                catch (IOException io)
                {
                    throw new MapAbcException("IO 操作异常 - IOException");
                }
            }

            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException ix)
                {
                    throw new MapAbcException("IO 操作异常 - IOException");
                }
            }
        }
    }

    protected byte[] getBytes(InputStream is)
    {
        // Returns null for a null stream. A read error is only printed, and the bytes read before
        // it are still returned, so a short array can mean a failed read; the input stream is
        // closed in every case.
        byte[] myMessage = null;
        if (is != null)
        {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            try
            {
                // 将输入流读入输出流
                byte[] buffer = new byte[2048];
                int size = -1;

                while ((size = is.read(buffer)) != -1)
                {
                    outStream.write(buffer, 0, size);
                }
                outStream.flush();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (outStream != null)
                {
                    try
                    {
                        outStream.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
                if (is != null)
                {
                    try
                    {
                        is.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
            }

            // Calling toByteArray after close still works, because closing a ByteArrayOutputStream
            // has no effect.
            myMessage = outStream.toByteArray();
        }
        return myMessage;
    }

    public String getmKey()
    {
        return mKey;
    }

    public void setmKey(String mKey)
    {
        this.mKey = mKey;
    }

    /**
     * 从字节流中读入1个字节
     * 
     * @param input
     * @return
     * @throws IOException
     */
    protected int getByte(InputStream input) throws IOException
    {
        // Returns the next byte as 0 to 255, or -1 at end of stream; get1BString then fails its
        // length check with an IOException.
        int b = input.read();
        return b;
    }

    protected int getInt(InputStream input) throws IOException
    {
        // 采用Little Endian，低字节在前
        byte[] buffer = new byte[4];
        // The count returned by read is ignored, so if fewer than four bytes arrive, the missing
        // high bytes stay zero.
        input.read(buffer, 0, buffer.length);

        int value = 0;
        // Assembles a little-endian value: bytes 0x01 0x02 0x00 0x00 give 0x0201 = 513. The parts
        // never overlap, so adding equals OR-ing; a last byte of 0x80 or more gives a negative
        // int, which readFixedString rejects.
        int v0 = (buffer[3] & 0xFF) << 24;
        int v1 = (buffer[2] & 0xFF) << 16;
        int v2 = (buffer[1] & 0xFF) << 8;
        int v3 = (buffer[0] & 0xFF);
        value = v0 + v1 + v2 + v3;
        return value;
    }

    /**
     * 从字节流中读入2个bytes的长度(16位)
     * 
     * @param input
     * @return
     * @throws IOException
     */
    protected int getShort(InputStream input) throws IOException
    {
        byte[] buffer = new byte[2];
        // As in getInt, a short read leaves the missing bytes zero.
        input.read(buffer, 0, buffer.length);

        int value = 0;
        // Unsigned 16-bit little-endian result from 0 to 65535: bytes 0x10 0x00 give 16.
        int v0 = (buffer[1] & 0xFF) << 8;
        int v1 = (buffer[0] & 0xFF);

        value = v0 + v1;
        return value;
    }

    /**
     * 从字节流中读回表示String的标准数据块，默认为UTF-8
     * 
     * @param input
     * @return
     * @throws IOException
     */
    protected String getString(InputStream input) throws IOException
    {
        // Reads a 2-byte length and then that many UTF-8 bytes; getIntString and get1BString
        // differ only in the width of the length prefix.
        int n = getShort(input);
        return readFixedString(input, n);
    }

    protected String getIntString(InputStream input) throws IOException
    {
        int n = getInt(input);
        return readFixedString(input, n);
    }

    protected String get1BString(InputStream input) throws IOException
    {
        int n = getByte(input);
        return readFixedString(input, n);
    }

    private String readFixedString(InputStream input, int n) throws IOException
    {
        // An n of zero gives a zero-length buffer, skips the loop and returns an empty string.
        protocalAssert(n >= 0);
        // Reads in pieces of at most 2048 bytes: for n = 5000 the reads ask for 2048, 2048 and 904
        // bytes, or fewer if the stream returns less.
        int chunk = Math.min(n, 2048);
        ByteArrayOutputStream output = new ByteArrayOutputStream(chunk);
        byte[] buffer = new byte[chunk];

        int readn = 0;
        while (readn < n)
        {
            try
            {
                int size = input.read(buffer, 0,
                        Math.min(buffer.length, n - readn));
                // End of stream or any exception ends the loop early, so the string may hold fewer
                // than n bytes without any error being raised.
                if (size < 0)
                {
                    break;
                }
                output.write(buffer, 0, size);
                readn += size;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                break;
            }
        }

        // Decoding waits until all bytes are collected, so a multi-byte character split across two
        // reads is still decoded whole.
        String s = new String(output.toByteArray(), "utf-8");
        return s;
    }

    protected String readString(InputStream input) throws MapAbcException
    {
        // Reads the stream to its end and closes it, unlike readFixedString, which reads a counted
        // length and leaves the stream open.
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        try
        {
            byte[] buffer = new byte[1024];
            int size = -1;

            while ((size = input.read(buffer)) != -1)
            {
                output.write(buffer, 0, size);
                output.flush();
            }
        }
        catch (IOException ioe)
        {
            throw new MapAbcException("IO 操作异常 - IOException");
        }
        finally
        {
            if (output != null)
            {
                try
                {
                    output.close();
                }
                catch (IOException io)
                {
                    throw new MapAbcException("IO 操作异常 - IOException");
                }
            }

            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException ix)
                {
                    throw new MapAbcException("IO 操作异常 - IOException");
                }
            }
        }

        String content;
        try
        {
            // Every Java platform must support UTF-8, so the empty-string fallback is not expected
            // to run.
            content = new String(output.toByteArray(), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            content = new String();
        }

        return content;
    }

    /**
     * Receives the in-memory copy made by bufferResponse, so implementations can read it without
     * touching the network; a MapAbcException thrown here counts as a failed try.
     */
    protected abstract V loadData(InputStream input) throws MapAbcException;

    /**
     * 发送请求
     * 
     * @param connection
     * @return 返回网路流
     * @throws MapAbcException
     */
    protected InputStream sendRequest(HttpURLConnection connection)
            throws MapAbcException
    {
        // Opening the input stream is where the request is actually sent. ProtocolException,
        // UnknownHostException and UnknownServiceException subclass IOException, so their catches
        // must come before the IOException catch; any other exception, such as one from a null
        // connection, becomes the generic unknown-error message.
        InputStream input = null;

        try
        {
            input = connection.getInputStream();
        }
        catch (ProtocolException pe)
        {
            throw new MapAbcException("协议解析错误 - ProtocolException");
        }
        catch (UnknownHostException ue)
        {
            throw new MapAbcException("未知主机 - UnKnowHostException");
        }
        catch (UnknownServiceException ex)
        {
            throw new MapAbcException("服务器连接失败 - UnknownServiceException");
        }
        catch (IOException ix)
        {
            throw new MapAbcException("IO 操作异常 - IOException");
        }
        catch (Exception ey)
        {
            throw new MapAbcException("未知的错误");
        }
        return input;
    }

    private V parseResponse(InputStream input) throws MapAbcException
    {
        return loadData(bufferResponse(input));
    }

    // 请求URL获取返回流的方法
    // 1.根据请求类型得到相应的connection   2.将connection发送给sendRequest方法生成网络流
    // 3.parseResponse解析字节流的正确性(对流不进行任何操作,对流进行备份,即用另一个流来接)
    public V GetData() throws MapAbcException
    {
        V result = null;
        // A null task means nothing is requested, and null is returned without touching the
        // network.
        if (task == null)
        {
            return result;
        }
        else
        {
            return requestWithRetry();
        }
    }

    private V requestWithRetry() throws MapAbcException
    {
        V result = null;
        HttpURLConnection connection = null;
        OutputStream out = null;
        InputStream input = null;
        // Counts failed tries; with the constructors' maxTry of 1, the first failure ends the loop
        // and rethrows without sleeping.
        int retry = 0;// 重新尝试次数
        while (retry < this.maxTry)
        {
            try
            {
                String changedUrlAddress = CoreUtil.getSearchUrl(context);
                String CurrentUrl;
                if (TextUtils.isEmpty(changedUrlAddress))
                {
                    CurrentUrl = getUrl();
                }
                else
                {
                    String originUrl = getUrl();
                    CurrentUrl = changedUrlAddress
                            + originUrl.substring(originUrl.indexOf("/", 8));
                }

                // POST sends the bare URL with a body from makePostRequestBytes. Both GET kinds
                // append the joined request lines to the URL, and GET_HEAD also sends headers from
                // makeHttpHeaderParams. Any other type leaves connection null, so sendRequest
                // throws and the try counts as failed.
                if (getRequestType() == HTTP_REQUEST_TYPE_POST)
                {
                    this.recommandURL = CurrentUrl;
                    byte[] postbuffer = makePostRequestBytes();
                    connection = HttpTool.makePostRequest(recommandURL, postbuffer, proxy);
                }
                else if (getRequestType() == HTTP_REQUEST_TYPE_GET)
                {
                    this.recommandURL = CurrentUrl + joinRequestLines();
                    connection = HttpTool.makeGetRequest(recommandURL, proxy);
                }
                else if (getRequestType() == HTTP_REQUEST_TYPE_GET_HEAD)
                {
                    this.recommandURL = CurrentUrl + joinRequestLines();
                    HashMap<String, String> paramsMap = this.makeHttpHeaderParams();

                    connection = HttpTool.makeGetRequestWithHeader(recommandURL, proxy, paramsMap);
                }

                // 通过connection发送请求，生成网络输入流
                input = sendRequest(connection);
                // Parsing finishes before finally closes the stream and disconnects, which is why
                // the response is buffered first.
                result = parseResponse(input);// 对流的备份
                break;
            }
            catch (MapAbcException e)
            {
                // Only MapAbcException leads to a retry; any other exception leaves the loop at
                // once, after finally has closed the connection.
                retry++;
                if (retry >= this.maxTry)
                {
                    this.onExceptionOccur();
                    // The new exception keeps only the message of the last failure.
                    throw new MapAbcException(e.getErrorMessage());
                }
                else
                {
                    try
                    {
                        // Waits waitSeconds between tries, which the constructors set to 2
                        // seconds; an interrupt ends the retries with its message.
                        Thread.sleep(this.waitSeconds * 1000);
                    }
                    catch (InterruptedException f)
                    {
                        throw new MapAbcException(f.getMessage());
                    }
                }
            }
            finally
            {
                // Runs after every try, success or failure, so each try opens a fresh connection;
                // bufferResponse has already closed input by the time parsing is reached, and
                // closing it again has no effect.
                if (input != null)
                {
                    try
                    {
                        input.close();
                        input = null;
                    }
                    catch (IOException eo)
                    {
                        throw new MapAbcException("IO 操作异常 - IOException");
                    }
                }
                if (out != null)
                {
                    try
                    {
                        out.close();
                    }
                    catch (IOException eo)
                    {
                        throw new MapAbcException("IO 操作异常 - IOException");
                    }
                }
                if (connection != null)
                {
                    connection.disconnect();
                    connection = null;
                }
            }
        }

        return result;
    }

    /**
     * Returns no body by default; subclasses that use POST override it.
     */
    protected byte[] makePostRequestBytes()
    {
        return null;
    }

    /**
     * HTTP请求加入header参数
     */
    protected HashMap<String, String> makeHttpHeaderParams()
    {
        return null;
    }

    /**
     * Joins the lines with no separator, so each line must carry its own & or ? characters; a null
     * array gives an empty string.
     */
    private String joinRequestLines()
    {
        String[] lines = this.getRequestLines();
        String requeststring = "";
        if (lines == null)
        {
            return requeststring;
        }
        else
        {
            StringBuilder builder = new StringBuilder();
            if (lines != null)
            {
                for (String line : lines)
                {
                    builder.append(line);
                }
            }

            requeststring = builder.toString();
            return requeststring;
        }
    }

    /**
     * Returns the URL of the most recent try, or the empty string before any request.
     */
    protected String getRecommandUrl()
    {
        return this.recommandURL;
    }
}
