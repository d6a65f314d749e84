/*
 * Holds a proxy address, port and credentials; the port starts at 1080, username and password
 * start as empty strings, and the address stays null until set.
 */
package com.bravirel.socks;

import java.io.IOException;
import java.net.InetAddress;

public class SocksConfig
{

    public InetAddress getAddress()
    {
        return address;
    }

    public void setAddress(InetAddress address) throws IOException
    {
        this.address = address;
    }

    public void setAddress(String address) throws IOException
    {
        // Resolves the name with InetAddress.getByName, which may perform a lookup and throws
        // UnknownHostException for an unknown host.
        setAddress(InetAddress.getByName(address));
    }

    public int getPort()
    {
        return port;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    private InetAddress address;

    private int port = 1080;

    private String username = "";

    private String password = "";
}
