/*
 * Holds one experiment's treatment assignment: the weblab name, treatment, version and modified
 * date, plus cache timing, a trigger permission, and lock and allocation-changed flags. The
 * seven-argument constructor checks every reference argument, and clone goes through it, so a copy
 * keeps the same values but always starts with the allocation-changed flag cleared, with the lock
 * flag copied separately. equals and hashCode leave out the suggested expiration and the
 * allocation-changed flag, so two assignments that differ only there are equal and hash alike.
 */
package com.amazon.weblab.mobile.model;

/**
 * 
 * Model object for storing treatment assignments
 * 
 */

public class TreatmentAssignment implements Cloneable
{
    /**
     * Defaults for the flags when only the one-argument constructor runs; the full constructor
     * overwrites the trigger flag with its argument.
     */
    private static final boolean CAN_TRIGGER_DEFAULT_VALUE = false;
    private static final boolean ALLOCATION_CHANGED_DEFAULT_VALUE = false;

    public static final String DEFAULT_ALLOCATION_VERSION = "com.amazon.weblab.mobile.version.Default";
    public static final String LOCKED_ALLOCATION_VERSION = "com.amazon.weblab.mobile.version.Locked";

    /**
     * Boxed so they can stay null when only the weblab name is given, while the full constructor
     * rejects null for both timestamps.
     */
    protected Long mDateModified;
    protected long mKeepInCacheDateInMillis;
    protected boolean mCanTrigger = CAN_TRIGGER_DEFAULT_VALUE;
    protected Long mSuggestedExpiration;
    protected boolean mLocked = false;

    protected String mTreatment;
    protected String mVersion;
    protected String mWeblab;
    private boolean mAllocationChanged = ALLOCATION_CHANGED_DEFAULT_VALUE;

    /**
     * Sets only the weblab name, leaving treatment, version and both boxed dates null; clone on
     * such an instance throws IllegalArgumentException, because the full constructor rejects those
     * nulls.
     */
    public TreatmentAssignment( String weblabName )
    {

        if ( weblabName == null || weblabName.isEmpty() )
        {

            throw new IllegalArgumentException(
                    "Weblab can't be null nor empty" );
        }

        mWeblab = weblabName;

    }

    /**
     * Arguments are checked in the order weblab, treatment, version, dateModified, suggested
     * expiration, so the first bad one decides the message; keepInCacheDateInMillis is not
     * checked, and zero is accepted.
     */
    public TreatmentAssignment( String weblabName, String treatment,
            final String version, Long dateModified, Long suggestedExpirationMillis,
            final boolean canTrigger, long keepInCacheDateInMillis
            )
    {
        if ( weblabName == null || weblabName.isEmpty() )
        {

            throw new IllegalArgumentException(
                    "weblab can't be null nor empty" );
        }

        if ( treatment == null || treatment.isEmpty() )
        {

            throw new IllegalArgumentException(
                    "treatment can't be null nor empty" );
        }

        if ( version == null || version.isEmpty() )
        {

            throw new IllegalArgumentException(
                    "version can't be null nor empty" );
        }
        if ( dateModified == null )
        {
            throw new IllegalArgumentException( "dateModified can't be null" );
        }
        if ( suggestedExpirationMillis == null )
        {
            throw new IllegalArgumentException(
                    "suggestedExpiration can't be null" );
        }

        mSuggestedExpiration = suggestedExpirationMillis;
        mWeblab = weblabName;
        mTreatment = treatment;
        mVersion = version;
        mDateModified = dateModified;
        mCanTrigger = canTrigger;
        // Every new assignment starts unchanged; only setAllocationChanged can mark it as changed
        // afterwards.
        mAllocationChanged = ALLOCATION_CHANGED_DEFAULT_VALUE;
        mKeepInCacheDateInMillis = keepInCacheDateInMillis;
    }

    /**
     * 
     * @return canTrigger
     *             - indicates if the client can generate triggers for this
     *             assignment
     */
    public boolean canTrigger()
    {
        return mCanTrigger;
    }

    @Override
    public Object clone()
    {
        // Copies through the full constructor instead of super.clone, so the argument checks run
        // again, and the lock flag, which the constructor has no parameter for, is set by hand
        // afterwards.
        TreatmentAssignment returnObject = new TreatmentAssignment( mWeblab,
                mTreatment, mVersion, mDateModified, mSuggestedExpiration,
                mCanTrigger, mKeepInCacheDateInMillis);

        returnObject.mLocked = mLocked;

        return returnObject;
    }

    @Override
    public boolean equals( Object obj )
    {

        if ( obj instanceof TreatmentAssignment )
        {

            TreatmentAssignment weblabEntity = (TreatmentAssignment) obj;

            return weblabEntity.mCanTrigger == mCanTrigger
                    && weblabEntity.mDateModified.equals( mDateModified )
                    && weblabEntity.mLocked == mLocked
                    && weblabEntity.mTreatment.equals( mTreatment )
                    && weblabEntity.mVersion.equals( mVersion )
                    && weblabEntity.mWeblab.equals( mWeblab )
                    && weblabEntity.mKeepInCacheDateInMillis == mKeepInCacheDateInMillis;
        }

        // Any object that is not a TreatmentAssignment reaches Object.equals, which compares
        // identity and so returns false here.
        return super.equals( obj );

    }

    /**
     * 
     * @return the dateModified, the date the assignment was last modified
     */
    public Long getDateModified()
    {
        return mDateModified;
    }
    

    public long getKeepInCacheDateInMillis() {
        return mKeepInCacheDateInMillis;
    }

    /**
     * 
     * @return suggestedExpirationMillis
     *             - suggested cache expiration for allocation
     */
    public Long getSuggestedExpiration()
    {
        return mSuggestedExpiration;
    }

    /**
     * 
     * @return mTreatment
     *             - treatment identifier
     */

    public String getTreatment()
    {

        return mTreatment;
    }

    /**
     * 
     * @return version
     */

    public String getVersion()
    {
        return mVersion;
    }

    /*
     * Return the version token
     */
    String getVersionToken()
    {
        // Package-private twin of getVersion that returns the same field.
        return mVersion;
    }

    /**
     * 
     * @return weblabName
     */
    public String getWeblabName()
    {

        return mWeblab;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;

        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so the boolean
        // fields mix in the same way as the object fields.
        result = prime * result + ( mCanTrigger ? 1231 : 1237 );
        result = prime * result
                + ( ( mDateModified == null ) ? 0 : mDateModified.hashCode() );
        result = prime * result + ( mLocked ? 1231 : 1237 );
        result = prime * result
                + ( ( mTreatment == null ) ? 0 : mTreatment.hashCode() );
        result = prime * result
                + ( ( mVersion == null ) ? 0 : mVersion.hashCode() );
        result = prime * result
                + ( ( mWeblab == null ) ? 0 : mWeblab.hashCode() );
        // The keep-in-cache time adds only whether it is zero, so two different nonzero times hash
        // alike; this still agrees with equals, which compares the exact value.
        result = ( result * 31 )
                + (mKeepInCacheDateInMillis != 0 ? 1472 : 4721); // Arbitrary
                                                                 // primers
        return result;
    }

    /**
     * 
     * @return if the allocation has changed in last fetch
     */
    public boolean isAllocationChanged()
    {
        return mAllocationChanged;
    }

    /**
     * 
     * @return locked
     *             - indicates if the assignment is locked
     */
    public boolean isLocked()
    {
        return mLocked;
    }

    /**
     * Neither constructor nor clone sets this flag to true, so callers must set it after each
     * fetch that changes the allocation.
     */
    public void setAllocationChanged( boolean allocationChanged )
    {
        mAllocationChanged = allocationChanged;
    }

    public void setKeepInCacheDateInMillis(long keepInCacheDateInMillis) {
        this.mKeepInCacheDateInMillis = keepInCacheDateInMillis;
    }

    public void setLocked( final boolean locked )
    {
        mLocked = locked;
    }

}
