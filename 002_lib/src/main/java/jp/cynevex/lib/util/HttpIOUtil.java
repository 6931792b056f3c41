/*
 * Servlet-side adapter that passes request and response streams to MessageUtil, so servlets
 * exchange byte arrays or objects without handling the streams themselves. Receive methods log any
 * exception and return null. Send methods set an octet-stream content type before writing and log
 * IOExceptions. The short overloads turn both compression and the magic check on.
 */
package jp.cynevex.lib.util;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HttpIOUtil
{
    private static final Log log = LogFactory.getLog(HttpIOUtil.class);

    public static byte[] receiveBytes(HttpServletRequest request)
    {
        // The defaults expect a compressed body with a magic marker; the sender must use matching
        // settings or the read fails and null is returned.
        return receiveBytes(request, true, true);
    }

    public static byte[] receiveBytes(HttpServletRequest request, boolean decompress, boolean checkmagic)
    {
        try {
            return MessageUtil.receiveBytes(request.getInputStream(), decompress, checkmagic);
        } catch (Exception e) {
            // Callers get null for any failure, with only the log to say why.
            log.error("", e);
        }
        return null;
    }

    public static void sendBytes(HttpServletResponse response, byte[] obj)
    {
        try {
            // The content type is set before the output stream is written, because headers cannot
            // change once the response is committed.
            response.setContentType("application/octet-stream");
            MessageUtil.sendBytes(response.getOutputStream(), obj, true, true);
        } catch (IOException e) {
            log.error("", e);
        }
    }

    public static void sendBytes(HttpServletResponse response, byte[] obj, boolean compress, boolean sendMagic)
    {
        try {
            response.setContentType("application/octet-stream");
            // The compress and sendMagic flags must match what the client's reader expects.
            MessageUtil.sendBytes(response.getOutputStream(), obj, compress, sendMagic);
        } catch (IOException e) {
            log.error("", e);
        }
    }

    public static Object recvDataUnsafe(HttpServletRequest request)
    {
        try {
            return MessageUtil.recvDataUnsafe(request.getInputStream());
        } catch (Exception e) {
            log.error("", e);
        }

        // As with receiveBytes, null is the only sign to the caller that reading failed.
        return null;
    }

    public static void sendDataUnsafe(HttpServletResponse response, Object obj)
    {
        try {
            response.setContentType("application/octet-stream");
            MessageUtil.sendDataUnsafe(response.getOutputStream(), obj, true);
        } catch (IOException e) {
            log.error("", e);
        }
    }
}
