package com.amazon.weblab.mobile;

public final class R
{

    private R ()
    {
    }


    public static final class string
    {

        public static final int flavor_name = 2132017621;

        private string ()
        {
        }
    }
}
