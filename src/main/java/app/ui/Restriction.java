/*
 * Wraps an XML Schema restriction element, keeping its base type in the "base" attribute and
 * managing EnumSetting, pattern and facet children by qualified name. Each facet (length, minimum
 * and maximum length, exclusive and inclusive bounds, total digits, fraction digits, white space)
 * follows one pattern: the creating getter adds a new child and refuses when one exists, the has
 * check counts children, the At getter reads index 0, and the remover detaches that first child
 * and reports whether it found one. Patterns differ, since a second pattern is only logged.
 */
package app.ui;

import java.util.Iterator;

/**
 * XML Schema Restriction Component
 * 
 */
public class Restriction extends SchemaComponent2 {
	
	public static final String ELEMENT_NAME = "restriction";
	
	/**
	 * Built once at class initialisation from the namespacePrefix in force at that time; a later
	 * change of prefix does not update it, and because the field is not final it can be
	 * reassigned.
	 */
	public static String QUALIFIED_NAME = namespacePrefix + ELEMENT_NAME;
	
	public static final String BASE_ATTRIBUTE = "base";
	
	/**
	 * @param node
	 *            the wrapped DOM Element for this component
	 */
	public Restriction(DomElement node) {
		super(node);
	}
	
	public void setBase(String value) {
		getNode().setString(BASE_ATTRIBUTE, value);
	}
	
	public String getBase() {
		return getNode().getString(BASE_ATTRIBUTE);
	}
	
	public EnumSetting getSimpleType() {
		// Delegates with true, so the new EnumSetting goes through the same takeChild path as the
		// flagged form.
		return getSimpleType(true);
	}
	
	public EnumSetting getSimpleType(boolean detach) {
		return (EnumSetting) takeChild(EnumSetting.fullKey, detach);
	}
	
	public void addSimpleType(EnumSetting item) {
		// Any EnumSetting can be added, but count, index and iteration only see children whose
		// name equals EnumSetting.fullKey.
		add(item);
	}
	
	public void removeSimpleType(EnumSetting item) {
		remove(item);
	}
	
	public int indexOfSimpleType(EnumSetting item) {
		return indexOfChild(EnumSetting.fullKey, item);
	}
	
	public int simpleTypeCount() {
		return countChildren(EnumSetting.fullKey);
	}
	
	public EnumSetting getSimpleTypeAt(int i) {
		return (EnumSetting) getChild(EnumSetting.fullKey, i);
	}
	
	@SuppressWarnings("unchecked")
	public Iterator<EnumSetting> simpleTypeIterator() {
		return (Iterator<EnumSetting>) childrenNamed(EnumSetting.fullKey).iterator();
	}
	
	public PatternAttribute getPatternAttribute(boolean detach) {
		// Unlike getPattern, this performs no one-pattern check and logs nothing.
		return (PatternAttribute) takeChild(PatternAttribute.QUALIFIED_NAME, detach);
	}
	
	public void addPattern(PatternAttribute item) {
		// Adding directly bypasses the one-pattern check in getPattern, so patternCount can exceed
		// one.
		add(item);
	}
	
	public void removePatternAttribute(PatternAttribute item) {
		remove(item);
	}
	
	public int indexOfPattern(PatternAttribute item) {
		return indexOfChild(PatternAttribute.QUALIFIED_NAME, item);
	}
	
	public int patternCount() {
		return countChildren(PatternAttribute.QUALIFIED_NAME);
	}
	
	public PatternAttribute getPatternAttributeAt(int i) {
		return (PatternAttribute) getChild(PatternAttribute.QUALIFIED_NAME, i);
	}
	
	@SuppressWarnings("unchecked")
	public Iterator<PatternAttribute> patternIterator() {
		return (Iterator<PatternAttribute>) childrenNamed(PatternAttribute.QUALIFIED_NAME).iterator();
	}


	//==========================================
	//= Length
	//==========================================	

	/**
	 * gives a facet that allows Length to be set
	 * 0..1
	 */
	public IntProperty getLength() {
		// Does not return an existing Length: it throws UnsupportedOperationException when one is
		// present and otherwise creates a child, so check hasLength and read with getLengthAt.
		if (this.hasLength()) {
			throw new UnsupportedOperationException("Only allow one Length in Restriction");
		}
		return (IntProperty) createChild(IntProperty.FULL_LENGTH_KEY);
	}

	public boolean hasLength() {
		return (countChildren(IntProperty.FULL_LENGTH_KEY) > 0);
	}
	public IntProperty getLengthAt() {
		// Index 0 is the only Length the creating getter allows; removeLength treats a null result
		// as absent.
		return (IntProperty) getChild(IntProperty.FULL_LENGTH_KEY, 0);
	}
	public boolean removeLength() {
		// Returns true only when a Length existed and was removed; false means the element was
		// left unchanged.
		IntProperty element = getLengthAt();
		if(element != null) {
			this.remove(element);
		}
		return element != null;
	}
	
	//==========================================
	//= Min Length
	//==========================================	
	
	/**
	 * gives a facet that allows MinLength to be set
	 * 0..1
	 */
	public MinLengthProperty getMinLength() {
		// The same one-only rule as Length, keyed by MinLengthProperty.MIN_LENGTH_FULL_KEY; has,
		// At and remove use that same key.
		if (this.hasMinLength()) {
			throw new UnsupportedOperationException("Only allow one MinLength in Restriction");
		}
		return (MinLengthProperty) createChild(MinLengthProperty.MIN_LENGTH_FULL_KEY);
	}

	public boolean hasMinLength() {
		return (countChildren(MinLengthProperty.MIN_LENGTH_FULL_KEY) > 0);
	}
	public MinLengthProperty getMinLengthAt() {
		return (MinLengthProperty) getChild(MinLengthProperty.MIN_LENGTH_FULL_KEY, 0);
	}
	public boolean removeMinLength() {
		MinLengthProperty element = getMinLengthAt();
		if(element != null) {
			this.remove(element);
		}
		return element != null;
	}
	
	//==========================================
	//= Max Length
	//==========================================	
	
	/**
	 * gives a facet that allows MaxLength to be set
	 * 0..1
	 */
	public MaxLengthProperty getMaxLength() {
		if (hasMaxLength()) {
			throw new UnsupportedOperationException("Only allow one MaxLength in Restriction");
		}
		// Checked, created and looked up by MaxLengthProperty.QUALIFIED_NAME, so all four
		// MaxLength methods stay consistent only while they share that one key.
		return (MaxLengthProperty) createChild(MaxLengthProperty.QUALIFIED_NAME);
	}

	public boolean hasMaxLength() {
		return (countChildren(MaxLengthProperty.QUALIFIED_NAME) > 0);
	}
	public MaxLengthProperty getMaxLengthAt() {
		return (MaxLengthProperty) getChild(MaxLengthProperty.QUALIFIED_NAME, 0);
	}
	public boolean removeMaxLength() {
		MaxLengthProperty element = getMaxLengthAt();
		if(element != null) {
			this.remove(element);
		}
		return element != null;
	}
	
	//==========================================
	//= Minimum Exclusive
	//==========================================	
	
	/**
	 * gives a facet that allows minExclusive
	 * 0..1 
	 */
	public MinExclusiveFacet getMinExclusive() {
		// A second MinExclusive is refused before any child is created, so a failed call leaves
		// the element unchanged.
		if (this.hasMinExclusive()) {
			throw new UnsupportedOperationException("Only allow one MinExclusive in Restriction");
		}
		return (MinExclusiveFacet) createChild(MinExclusiveFacet.qualifiedMinExclusive);
	}
	
	public boolean hasMinExclusive() {
		return (countChildren(MinExclusiveFacet.qualifiedMinExclusive) > 0);
	}
	public MinExclusiveFacet getMinExclusiveAt() {
		return (MinExclusiveFacet) getChild(MinExclusiveFacet.qualifiedMinExclusive, 0);
	}
	public boolean removeMinExclusive() {
		MinExclusiveFacet element = getMinExclusiveAt();
		if(element != null) {
			this.remove(element);
		}
		return element != null;
	}
	
	//==========================================
	//= Maximum Exclusive
	//==========================================	

	
	/**
	 * gives a facet that allows MaxExclusive to be set
	 * 0..1 
	 */
	public MaxExclusiveFacet getMaxExclusive() {
		if (this.hasMaxExclusive()) {
			throw new UnsupportedOperationException("Only allow one MaxExclusive in Restriction");
		}
		// Creation is keyed by MaxExclusiveFacet.FULL_NAME, the same key hasMaxExclusive counts,
		// so the check covers exactly the children this method makes.
		return (MaxExclusiveFacet) createChild(MaxExclusiveFacet.FULL_NAME);
	}
	
	public boolean hasMaxExclusive() {
		return (countChildren(MaxExclusiveFacet.FULL_NAME) > 0);
	}
	public MaxExclusiveFacet getMaxExclusiveAt() {
		return (MaxExclusiveFacet) getChild(MaxExclusiveFacet.FULL_NAME, 0);
	}
	public boolean removeMaxExclusive() {
		MaxExclusiveFacet element = getMaxExclusiveAt();
		if(element != null) {
			this.remove(element);
		}
		return element != null;
	}
	
	//==========================================
	//= Min Inclusive
	//==========================================	

	/**
	 * gives a facet that allows min inclusive to be set
	 * 0..1 
	 */
	public MinInclusiveFacet getMinInclusive() {
		if (this.hasMinInclusive()) {
			throw new UnsupportedOperationException("Only allow one MinInclusive in Restriction");
		}
		// Creates a MinInclusive under MinInclusiveFacet.QUALIFIED_MIN_INCLUSIVE once the one-only
		// check passes; getMinInclusiveAt returns it afterwards.
		return (MinInclusiveFacet) createChild(MinInclusiveFacet.QUALIFIED_MIN_INCLUSIVE);
	}
	
	public boolean hasMinInclusive() {
		return (countChildren(MinInclusiveFacet.QUALIFIED_MIN_INCLUSIVE) > 0);
	}
	public MinInclusiveFacet getMinInclusiveAt() {
		return (MinInclusiveFacet) getChild(MinInclusiveFacet.QUALIFIED_MIN_INCLUSIVE, 0);
	}
	public boolean removeMinInclusive() {
		MinInclusiveFacet element = getMinInclusiveAt();
		if(element != null) {
			this.remove(element);
		}
		return element != null;
	}

	//==========================================
	//= Maximum Inclusive
	//==========================================	

	/**
	 * gives a facet that allows MaxInclusive to be set
	 * 0..1 
	 */
	public MaxInclusiveFacet getMaxInclusive() {
		// The one-only check is made before createChild, so at most one MaxInclusive can come from
		// this method.
		if (this.hasMaxInclusive()) {
			throw new UnsupportedOperationException("Only allow one MaxExclusive in Restriction");
		}
		return (MaxInclusiveFacet) createChild(MaxInclusiveFacet.MAX_INCLUSIVE_NAME);
	}
	
	public boolean hasMaxInclusive() {
		return (countChildren(MaxInclusiveFacet.MAX_INCLUSIVE_NAME) > 0);
	}
	public MaxInclusiveFacet getMaxInclusiveAt() {
		return (MaxInclusiveFacet) getChild(MaxInclusiveFacet.MAX_INCLUSIVE_NAME, 0);
	}
	public boolean removeMaxInclusive() {
		MaxInclusiveFacet element = getMaxInclusiveAt();
		if(element != null) {
			this.remove(element);
		}
		return element != null;
	}

	//==========================================
	//= Total Digits
	//==========================================	

	/**
	 * gives a facet that allows TotalDigits to be set
	 * 0..1
	 */
	public TotalDigits getTotalDigits() {
		if (this.hasTotalDigits()) {
			throw new UnsupportedOperationException("Only allow one TotalDigits in Restriction");
		}
		// TotalDigits follows the same 0..1 rule; to replace one, call removeTotalDigits first and
		// then this getter.
		return (TotalDigits) createChild(TotalDigits.qualifiedName);
	}
	
	public boolean hasTotalDigits() {
		return (countChildren(TotalDigits.qualifiedName) > 0);
	}
	public TotalDigits getTotalDigitsAt() {
		return (TotalDigits) getChild(TotalDigits.qualifiedName, 0);
	}
	public boolean removeTotalDigits() {
		TotalDigits element = getTotalDigitsAt();
		if(element != null) {
			this.remove(element);
		}
		return element != null;
	}
	
	//==========================================
	//= Fraction Digits
	//==========================================	

	/**
	 * gives a facet that allows FractionDigits to be set
	 * 0..1
	 */
	public FractionDigitsSetting getFractionDigits() {
		if (hasFractionDigits()) {
			// Throws while a FractionDigits child exists; removeFractionDigits clears the way for
			// a new one.
			throw new UnsupportedOperationException("Only allow one FractionDigits in Restriction");
		}
		return (FractionDigitsSetting) createChild(FractionDigitsSetting.FRACTION_DIGITS_PATH);
	}
	
	public boolean hasFractionDigits() {
		return (countChildren(FractionDigitsSetting.FRACTION_DIGITS_PATH) > 0);
	}
	public FractionDigitsSetting getFractionDigitsAt() {
		return (FractionDigitsSetting) getChild(FractionDigitsSetting.FRACTION_DIGITS_PATH, 0);
	}
	public boolean removeFractionDigits() {
		FractionDigitsSetting element = getFractionDigitsAt();
		if(element != null) {
			this.remove(element);
		}
		return element != null;
	}
	

	//==========================================
	//= White Space
	//==========================================	

	/**
	 * gives a facet that allows WhiteSpace to be set
	 * 0..1
	 */
	public WhiteSpaceFacet getWhiteSpace() {
		if (this.hasWhiteSpace()) {
			throw new UnsupportedOperationException("Only allow one WhiteSpace in Restriction");
		}
		// White space uses the same 0..1 rule, keyed by WhiteSpaceFacet.qualifiedWhiteSpace.
		return (WhiteSpaceFacet) createChild(WhiteSpaceFacet.qualifiedWhiteSpace);
	}
	
	public boolean hasWhiteSpace() {
		return (countChildren(WhiteSpaceFacet.qualifiedWhiteSpace) > 0);
	}
	public WhiteSpaceFacet getWhiteSpaceAt() {
		return (WhiteSpaceFacet) getChild(WhiteSpaceFacet.qualifiedWhiteSpace, 0);
	}
	public boolean removeWhiteSpace() {
		WhiteSpaceFacet element = getWhiteSpaceAt();
		if(element != null) {
			this.remove(element);
		}
		return element != null;
	}
	
	
	/**
	 * gives a facet that allows pattern to be set; a second pattern is
	 * logged, not rejected
	 */
	public PatternAttribute getPattern() {
		// A pattern that already exists is only logged through ErrorLog, and a new one is still
		// created, so several patterns can build up; getPatternAt reads only the first.
		if (hasPattern()) {
			ErrorLog.error(new UnsupportedOperationException("Only allow one Pattern in Restriction"));
		}
		return (PatternAttribute) createChild(PatternAttribute.QUALIFIED_NAME);
	}
	
	public boolean hasPattern() {
		return (countChildren(PatternAttribute.QUALIFIED_NAME) > 0);
	}
	public PatternAttribute getPatternAt() {
		// Reads the same child as getPatternAttributeAt(0), since both use
		// PatternAttribute.QUALIFIED_NAME.
		return (PatternAttribute) getChild(PatternAttribute.QUALIFIED_NAME, 0);
	}
	public boolean removePattern() {
		// Removes only the first pattern; when several exist, call it repeatedly until it returns
		// false.
		PatternAttribute element = getPatternAt();
		if(element != null) {
			this.remove(element);
		}
		return element != null;
	}
	
}
