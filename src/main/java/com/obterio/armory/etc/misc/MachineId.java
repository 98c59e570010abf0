/*
 * Builds a per-machine identifier by running an external hardware query program and scraping its
 * output. getMachineId lowercases the OS name system property and checks it against two markers.
 * The first branch joins three queried values with '-', the second takes one prefixed property
 * value, and the third concatenates two labelled values from a profiler listing. Each helper
 * stores its child process's streams in the static fields and clears them once done. That lets
 * getMachineId's finally block close whatever a helper left open when it threw. getMacAddress is
 * independent and formats the first network interface's hardware address.
 */
package com.obterio.armory.etc.misc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Scanner;

public class MachineId
{
    /**
     * Streams of the child process being read right now; they are non-null only while a helper is
     * running or after one threw before clearing them.
     */
    private static OutputStream _outputStream;
    private static InputStream _inputStream;

    public static String getMachineId()
    {
        StringBuilder sb = new StringBuilder();
        
        try
        {            
            // One builder is reused for every literal: setLength(0) empties it before each is
            // built, and the first is the key of the system property read below.
            sb.setLength(0);
            sb.append('o')
              .append('s')
              .append('.')
              .append('n')
              .append('a')
              .append('m')
              .append('e');
            
            String osName = sb.toString();
            
            sb.setLength(0);
            sb.append('w')
              .append('i')
              .append('n')
              .append('d')
              .append('o')
              .append('w')
              .append('s');
            
            String win = sb.toString();
            
            sb.setLength(0);
            sb.append('l')
              .append('i')
              .append('n')
              .append('u')
              .append('x');
            
            String lin = sb.toString();
            
            try
            {
                // If the property is missing, get returns null and toString throws, which is
                // caught below and yields null.
                osName = System.getProperties().get(osName).toString().toLowerCase();
                String id;
                
                // The first marker is tested before the second, and a name matching neither falls
                // through to the third helper.
                if(osName.contains(win))
                {
                    id = getWindowsMachineId();
                }
                else if(osName.contains(lin))
                {
                    id = getLinuxMachineId();
                }
                else
                {
                    id = getMacSerial();
                }
                
                // Null and empty both become null, so callers only need a null check.
                if(id == null || id.length() == 0)
                {
                    return null;
                }
                else
                {
                    return id;
                }
            }
            catch(Exception ex)
            {
                // Any exception, including a failed exec or a parse error in a helper, is printed
                // and the method falls through to return null.
                ex.printStackTrace();                
            }
        }
        finally
        {
            // Runs on both return paths. It closes any stream a helper left set, ignores close
            // errors and resets each field to null so the next call starts clean.
            if(_outputStream != null)
            {
                try
                {
                    _outputStream.close();
                }
                catch(Exception ex)
                {
                    
                }
                
                _outputStream = null;
            }
            
            if(_inputStream != null)
            {
                try
                {
                    _inputStream.close();
                }
                catch(Exception ex)
                {
                    
                }
                
                _inputStream = null;
            }
        } 

        return null;
    }

    public static String getMacAddress()
    {
        try
        {
            // Only the first interface in the platform's enumeration order is examined. Each
            // failure case returns a descriptive string, not null.
            Enumeration network_interfaces = NetworkInterface.getNetworkInterfaces();

            if(network_interfaces == null)
            {
                return "no adapters";
            }

            if(!network_interfaces.hasMoreElements())
            {
                return "no more adapters";
            }

            NetworkInterface ni = (NetworkInterface)network_interfaces.nextElement();
            byte[] address = ni.getHardwareAddress();

            if(address == null)
            {
                return "no address";
            }

            StringBuilder sb = new StringBuilder();

            for(int i = 0; i < address.length; i++)
            {
                // Each byte becomes two uppercase hex digits, with a dash after every byte but the
                // last: {0x00, 0x1A, 0xFF} gives "00-1A-FF".
                sb.append(String.format("%02X%s", address[i], (i < address.length - 1) ? "-" : ""));
            }

            return sb.toString();
        }
        catch(SocketException e)
        {
            return "SocketException: " + e.getMessage();
        }
    }

    private static String getWindowsMachineId() throws IOException
    {
        StringBuilder result = new StringBuilder();

        // StringBuilder.append writes "null" for a null String, so a missing part shows as the
        // literal text: three missing parts give "null-null-null".
        result.append(getBiosSerial())
              .append('-')
              .append(getDiskSerial())
              .append('-')
              .append(getProcessorId());
        
        return result.toString();
    }

    /**
     * Runs the command, then reads whitespace-separated tokens until one equals the header token
     * and returns the token after it, trimmed. If the header never appears the result is null. If
     * the header is the last token, next() throws, and getMachineId turns that into null.
     */
    private static String getBiosSerial() throws IOException
    {
        String result = null;
        StringBuilder sb = new StringBuilder();

        sb.setLength(0);
        sb.append('S')
          .append('e')
          .append('r')
          .append('i')
          .append('a')
          .append('l')
          .append('N')
          .append('u')
          .append('m')
          .append('b')
          .append('e')
          .append('r');
        
        String name = sb.toString();

        // exec with an array runs element 0 directly with the rest as arguments, with no shell in
        // between.
        Process process = Runtime.getRuntime().exec(getWmicBiosCommand());

        _outputStream = process.getOutputStream();
        _inputStream = process.getInputStream();

        // Closing the child's stdin at once means the program gets end-of-input straight away if
        // it reads any.
        _outputStream.close();
        _outputStream = null;

        // The default whitespace delimiter means only the first word of a value is captured:
        // output "<header>  ABC 123" yields "ABC".
        Scanner sc = new Scanner(_inputStream);

        while(sc.hasNext())
        {
            if(name.equals(sc.next()))
            {
                result = sc.next().trim();
                break;
            }
        }

        // The field is reset after closing so the finally block in getMachineId does not close it
        // again.
        _inputStream.close();
        _inputStream = null;

        return result;
    }

    /**
     * Same read-and-scan procedure as getBiosSerial, with the disk query command and the same
     * header token.
     */
    private static String getDiskSerial() throws IOException
    {
        String result = null;
        StringBuilder sb = new StringBuilder();

        sb.setLength(0);
        sb.append('S')
          .append('e')
          .append('r')
          .append('i')
          .append('a')
          .append('l')
          .append('N')
          .append('u')
          .append('m')
          .append('b')
          .append('e')
          .append('r');
        
        String name = sb.toString();

        Process process = Runtime.getRuntime().exec(getWmicDiskCommand());

        _outputStream = process.getOutputStream();
        _inputStream = process.getInputStream();

        _outputStream.close();
        _outputStream = null;

        Scanner sc = new Scanner(_inputStream);

        while(sc.hasNext())
        {
            if(name.equals(sc.next()))
            {
                result = sc.next().trim();
                break;
            }
        }

        _inputStream.close();
        _inputStream = null;

        return result;
    }

    /**
     * Same procedure as getBiosSerial, but with the processor query command and a different header
     * token, which must equal the last command argument's column name exactly, case included.
     */
    private static String getProcessorId() throws IOException
    {
        String result = null;
        StringBuilder sb = new StringBuilder();

        sb.setLength(0);
        sb.append('P')
          .append('r')
          .append('o')
          .append('c')
          .append('e')
          .append('s')
          .append('s')
          .append('o')
          .append('r')
          .append('I')
          .append('d');
        
        String name = sb.toString();

        Process process = Runtime.getRuntime().exec(getWmicCpuCommand());

        _outputStream = process.getOutputStream();
        _inputStream = process.getInputStream();

        _outputStream.close();
        _outputStream = null;

        Scanner sc = new Scanner(_inputStream);

        while(sc.hasNext())
        {
            if(name.equals(sc.next()))
            {
                result = sc.next().trim();
                break;
            }
        }

        _inputStream.close();
        _inputStream = null;

        return result;
    }

    /**
     * Returns an argv array: the program name followed by three arguments, in the order exec
     * requires.
     */
    private static String[] getWmicBiosCommand()
    {
        StringBuilder sb = new StringBuilder();

        sb.setLength(0);
        sb.append('w')
          .append('m')
          .append('i')
          .append('c');
        
        String wmic = sb.toString();

        sb.setLength(0);
        sb.append('b')
          .append('i')
          .append('o')
          .append('s');
        
        String bios = sb.toString();

        sb.setLength(0);
        sb.append('g')
          .append('e')
          .append('t');
        
        String get = sb.toString();

        sb.setLength(0);
        sb.append('s')
          .append('e')
          .append('r')
          .append('i')
          .append('a')
          .append('l')
          .append('n')
          .append('u')
          .append('m')
          .append('b')
          .append('e')
          .append('r');
        
        String snum = sb.toString();

        return new String[] { wmic, bios, get, snum };
    }

    private static String[] getWmicDiskCommand()
    {
        StringBuilder sb = new StringBuilder();

        sb.setLength(0);
        sb.append('w')
          .append('m')
          .append('i')
          .append('c');
        
        String wmic = sb.toString();

        sb.setLength(0);
        sb.append('d')
          .append('i')
          .append('s')
          .append('k')
          .append('d')
          .append('r')
          .append('i')
          .append('v')
          .append('e');
        
        String diskdrive = sb.toString();

        sb.setLength(0);
        sb.append('g')
          .append('e')
          .append('t');
        
        String get = sb.toString();

        sb.setLength(0);
        sb.append('s')
          .append('e')
          .append('r')
          .append('i')
          .append('a')
          .append('l')
          .append('n')
          .append('u')
          .append('m')
          .append('b')
          .append('e')
          .append('r');
        
        String snum = sb.toString();

        return new String[] { wmic, diskdrive, get, snum };
    }

    private static String[] getWmicCpuCommand()
    {
        StringBuilder sb = new StringBuilder();
        
        sb.setLength(0);
        sb.append('w')
          .append('m')
          .append('i')
          .append('c');
        
        String wmic = sb.toString();

        sb.setLength(0);
        sb.append('c')
          .append('p')
          .append('u');
        
        String cpu = sb.toString();

        sb.setLength(0);
        sb.append('g')
          .append('e')
          .append('t');
        
        String get = sb.toString();

        sb.setLength(0);
        sb.append('P')
          .append('r')
          .append('o')
          .append('c')
          .append('e')
          .append('s')
          .append('s')
          .append('o')
          .append('r')
          .append('I')
          .append('d');
        
        String procid = sb.toString();

        return new String[] { wmic, cpu, get, procid };
    }

    /**
     * Scans whitespace-separated tokens for the first one starting with the prefix built above,
     * which ends in '=', and returns the text after it. A token "<prefix>XYZ_123" yields
     * "XYZ_123". A token that is exactly the prefix yields an empty string, which getMachineId
     * turns into null.
     */
    private static String getLinuxMachineId() throws IOException
    {
        String result = null;
        StringBuilder sb = new StringBuilder();

        sb.setLength(0);
        sb.append('I')
          .append('D')
          .append('_')
          .append('S')
          .append('E')
          .append('R')
          .append('I')
          .append('A')
          .append('L')
          .append('=');
         
        String search = sb.toString();

        Process process = Runtime.getRuntime().exec(getUdevadmCommand());
        _outputStream = process.getOutputStream();
        _inputStream = process.getInputStream();
        _outputStream.close();
        _outputStream = null;
        Scanner sc = new Scanner(_inputStream);

        while(sc.hasNext())
        {
            String next = sc.next();

            if(next.startsWith(search))
            {
                result = next.substring(search.length()).trim();
                break;
            }
        }

        _inputStream.close();
        _inputStream = null;

        return result;
    }

    /**
     * Four-element argv: an absolute program path followed by three arguments, the last naming the
     * device queried.
     */
    private static String[] getUdevadmCommand()
    {
        StringBuilder sb = new StringBuilder();
        sb.setLength(0);
        sb.append('/')
          .append('s')
          .append('b')
          .append('i')
          .append('n')
          .append('/')
          .append('u')
          .append('d')
          .append('e')
          .append('v')
          .append('a')
          .append('d')
          .append('m');
        
        String cmd = sb.toString();
        
        sb.setLength(0);
        sb.append('i')
          .append('n')
          .append('f')
          .append('o');
        
        String info = sb.toString();
        
        sb.setLength(0);
        sb.append('-')
          .append('-')
          .append('q')
          .append('u')
          .append('e')
          .append('r')
          .append('y')
          .append('=')
          .append('p')
          .append('r')
          .append('o')
          .append('p')
          .append('e')
          .append('r')
          .append('t')
          .append('y');
        
        String query = sb.toString();
        
        sb.setLength(0);
        sb.append('-')
          .append('-')
          .append('n')
          .append('a')
          .append('m')
          .append('e')
          .append('=')
          .append('s')
          .append('d')
          .append('a');
         
        String dev = sb.toString();

        return new String[] { cmd, info, query, dev };
    }

    /**
     * Two-element argv: an absolute program path and one argument selecting the data type listed.
     */
    private static String[] getMacProfilerCommand()
    {
        StringBuilder sb = new StringBuilder();
        
        sb.setLength(0);
        sb.append('/')
          .append('u')
          .append('s')
          .append('r')
          .append('/')
          .append('s')
          .append('b')
          .append('i')
          .append('n')
          .append('/')
          .append('s')
          .append('y')
          .append('s')
          .append('t')
          .append('e')
          .append('m')
          .append('_')
          .append('p')
          .append('r')
          .append('o')
          .append('f')
          .append('i')
          .append('l')
          .append('e')
          .append('r');

        String profiler = sb.toString();
        
        sb.setLength(0);
        sb.append('S')
          .append('P')
          .append('H')
          .append('a')
          .append('r')
          .append('d')
          .append('w')
          .append('a')
          .append('r')
          .append('e')
          .append('D')
          .append('a')
          .append('t')
          .append('a')
          .append('T')
          .append('y')
          .append('p')
          .append('e');
        
        String sphardwaredatatype = sb.toString();

        return new String[] { profiler, sphardwaredatatype };
    }

    /**
     * Reads the profiler output line by line rather than by token, because both labels contain a
     * space.
     */
    private static String getMacSerial() throws IOException
    {
        StringBuilder sb = new StringBuilder();
        
        sb.setLength(0);
        sb.append('S')
          .append('e')
          .append('r')
          .append('i')
          .append('a')
          .append('l')
          .append(' ')
          .append('N')
          .append('u')
          .append('m')
          .append('b')
          .append('e')
          .append('r');
        
        String search1 = sb.toString();
        
        sb.setLength(0);
        sb.append('H')
          .append('a')
          .append('r')
          .append('d')
          .append('w')
          .append('a')
          .append('r')
          .append('e')
          .append(' ')
          .append('U')
          .append('U')
          .append('I')
          .append('D');
        
        String search2 = sb.toString();

        Process process = Runtime.getRuntime().exec(getMacProfilerCommand());
        _outputStream = process.getOutputStream();
        _inputStream = process.getInputStream();
        _outputStream.close();
        _outputStream = null;
        BufferedReader br = new BufferedReader(new InputStreamReader(_inputStream));
        String line;
        String result1 = null;
        String result2 = null;

        while((line = br.readLine()) != null)
        {
            if(line.contains(search1))
            {
                // The value is the text between the first and second ':', trimmed, so "Label: a:b"
                // yields "a". A matching line without ':' throws, which getMachineId turns into
                // null. A later matching line overwrites an earlier one.
                String[] sa = line.split(":");
                result1 = sa[1].trim();
            }

            if(line.contains(search2))
            {
                String[] sa = line.split(":");
                result2 = sa[1].trim();
            }
        }

        _inputStream.close();
        _inputStream = null;

        if(result1 == null && result2 == null)
        {
            return null;
        }

        // There is no separator between the two values, and String.valueOf and string
        // concatenation both render null as "null": result1 "S1" with result2 null gives "S1null".
        return String.valueOf(result1) + result2;
    }
}
