package com.amazon.weblab.mobile.model;

/**
 * 
 * Contains Session information like session id and marketplace
 *
 */
public final class SessionInfo
{
    /**
     * Both ids are set only through the validating setters, so after construction neither is ever
     * null nor empty.
     */
    private String mMarketplaceId;
    private String mSessionId;

    /**
     * 
     * Creates a session
     * 
     * @param sessionId
     * @param marketplaceId
     */

    public SessionInfo( String sessionId, String marketplaceId)
    {
        // The session id is checked first, so when both arguments are bad the exception reports
        // the session.
        setSessionId( sessionId );
        setMarketplaceId( marketplaceId );
    }
    
    /**
     * 
     * Session model object copy constructor
     * 
     * @param session
     */
    
    public SessionInfo( SessionInfo session)
    {
        // Re-runs the null and empty checks; a null argument fails with NullPointerException
        // before reaching them.
        this(session.mSessionId, session.mMarketplaceId);
    }

    @Override
    public boolean equals( Object obj )
    {

        boolean result;

        if ( obj instanceof SessionInfo )
        {

            SessionInfo other = (SessionInfo) obj;
            // Fields are never null after construction, so these calls cannot throw; a null obj
            // fails the instanceof test and gives false.
            result = other.mMarketplaceId.equals( mMarketplaceId )
                    && other.mSessionId.equals( mSessionId );

        }
        else
        {

            result = false;
        }

        return result;
    }
    
    /**
     * 
     * @return mMarketplaceId
     */
    
    public String getMarketplaceId()
    {
        return mMarketplaceId;
    }
    
    /**
     * 
     * @return mSessionId
     */

    public String getSessionId()
    {
        return mSessionId;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;

        // The null guards never trigger, since the setters reject null; both fields feed the hash,
        // matching what equals compares.
        result = prime * result
                + ( ( mMarketplaceId == null ) ? 0 : mMarketplaceId.hashCode() );
        result = prime * result
                + ( ( mSessionId == null ) ? 0 : mSessionId.hashCode() );

        return result;
    }
    
    /**
     * 
     * Sets the market id in session
     * 
     * @param marketplace
     * @throws IllegalArgumentException
     *             if marketplace is null or empty
     */
    private String setMarketplaceId( final String marketplace )
    {
        if ( marketplace == null )
        {
            throw new IllegalArgumentException( "Marketplace can't be null" );

        }

        if ( marketplace.isEmpty() )
        {
            throw new IllegalArgumentException( "Marketplace can't be empty" );
        }

        mMarketplaceId = marketplace;
        return null;

    }
    
    /**
     * 
     * Sets the session id
     * 
     * @param session
     * @throws IllegalArgumentException
     *             if session is null or empty
     */

    private String setSessionId( final String session )
    {

        if ( session == null )
        {
            throw new IllegalArgumentException( "Session can't be null" );
        }
        if ( session.isEmpty() )
        {
            throw new IllegalArgumentException( "Session can't be empty" );
        }
        mSessionId = session;
        return null;
    }
    
    

}
