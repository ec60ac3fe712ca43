package app.ui;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.Vector;

/**
 * KeyHasher hashes the given XML document with given key.
 *
 * The hash is computed by its own functions, not by the JDK hash function.
 */
public class KeyHasher
{
	// The hash chars
	private static String hashKey = null;
	private static int keyShift = -1;
	private static int keyMode = -1;

	// The fixed length of hash value
	public static final int HASH_LENGTH = 64;

	private static final String DEFAULT_HASH_SEED = "ScKIZbufTWYjzeBXqPNbOLGLnJTPbbKSaDusouScpzQZkZUMpiHpnbKMLBEBpBap";

	// The binary digits of integer
	private static final int INT_BITS = 32;
	// The value range of an unsigned byte.
	private static final int BYTE_RANGE = 256;

	/**
	 * Get key char at idx of hash array.
	 */
	private static int keyCharAt(int idx)
	{
		int index = idx;
		int len = hashKey.length();

		if(index >= len) index = index % len;

		return hashKey.charAt(index);
	}

	private static int getKeyShift() { return keyShift; }

	private static int getKeyMode() { return keyMode; }

	private static String scrambleString(String str)
	{
		StringBuffer sb = new StringBuffer();

		if(str != null)
		{
			int s = getKeyShift();
			int m = getKeyMode();

			for(int i = str.length() - 1; i >= 0; i--)
			{
				char c = str.charAt(i);
				int n;

				if(m == 0) n = (c >> s);
				else n = (c << s);

				sb.append((char)foldToByte(n));
			}
		}

		return sb.toString();
	}

	/**
	 * Compute multiple value
	 */
	private static char mixChar(char ch, int mod, int shift, int num)
	{
		int nch = ch;

		if(shift > 0)
		{
			if(mod == 0) nch = (nch >> shift);
			else nch = (nch << shift);
		}

		BigInteger big = BigInteger.valueOf(nch);

		BigInteger big2 = big.multiply(BigInteger.valueOf(num));
		int val = reduceHash(big2);

		return (char)val;
	}

	private static String mixString(String str, int num)
	{
		StringBuffer sb = new StringBuffer();

		if(str != null)
		{
			int s = getKeyShift();
			int mod = getKeyMode();

			for(int i = str.length() - 1; i >= 0; i--)
			{
				char c = str.charAt(i);
				char ch = mixChar(c, mod, s, num);

				sb.append(ch);
			}
		}

		return sb.toString();
	}

	/**
	 * Interleaves the chars of the longer string with those of the other
	 * one, then appends the rest of the longer string.
	 */
	private static String interleave(String str1, String str2)
	{
		String src = null;
		String target = null;
		int len1 = 0;
		int len2 = 0;
		StringBuffer sb = null;

		if(str1.length() > str2.length())
		{
			src = str1;
			target = str2;
		}
		else
		{
			src = str2;
			target = str1;
		}

		len1 = src.length();
		len2 = target.length();

		sb = new StringBuffer();

		// Exchange chars of two strings.
		for(int i = 0; i < len2; i++)
		{
			sb.append(src.charAt(i));
			sb.append(target.charAt(i));
		}

		// Append the left src chars.
		for(int i = len2; i < len1; i++)
		{
			sb.append(src.charAt(i));
		}

		return sb.toString();
	}

	private static int foldToByte(int n)
	{
		int val;
		int intVal = 0;
		StringBuffer sb = new StringBuffer();

		String binary = Integer.toBinaryString(n);
		int len = binary.length();

		for(int i = len; i < INT_BITS; i++) sb.append('0');

		sb.append(binary);

		for(int i = 0; i < INT_BITS; i += 8)
		{
			String subBinary = sb.substring(i, i + 8);
			val = Integer.parseInt(subBinary, 2);

			intVal += val;
		}

		if(intVal < BYTE_RANGE) return intVal;

		return foldToByte(intVal);
	}

	/**
	 * Reduces the value modulo 65536 and folds it to a byte value.
	 */
	private static int reduceHash(BigInteger val)
	{
		int n = modReduce(val);

		return foldToByte(n);
	}

	private static final BigInteger MODULUS_16 =
		BigInteger.valueOf(0x10000);

	private static int modReduce(BigInteger val)
	{
		return val.remainder(MODULUS_16).intValue();
	}

	/**
	 * Sums the chars of all strings column by column.
	 */
	private static String combineChunks(String[] strs)
	{
		StringBuffer sb = new StringBuffer();
		Vector bigVec = new Vector();
		int len = 0;

		for(int i = 0; i < strs.length; i++)
		{
			String str = strs[i];
			int size = str.length();

			for(int j = 0; j < size; j++)
			{
				char c = str.charAt(j);
				BigInteger ch = BigInteger.valueOf(c);
				BigInteger bigV = null;

				if(j < len)
				{
					bigV = (BigInteger)bigVec.get(j);
				}
				else
				{
					bigV = BigInteger.valueOf(0);
					bigVec.add(bigV);

					len++;
				}

				bigV = bigV.add(ch);

				bigVec.remove(j);
				bigVec.insertElementAt(bigV, j);
			}
		}

		// Fold each column sum into one char
		for(int i = 0; i < len; i++)
		{
			BigInteger val = (BigInteger)bigVec.get(i);
			int n = modReduce(val);
			int intVal = foldToByte(n);

			sb.append((char)intVal);
		}

		return sb.toString();
	}

	private static String hashPair(AttributeValue nameVal)
	{
		String s1 = scrambleString(nameVal.getName3());
		String s2 = scrambleString(nameVal.getValue2());

		return interleave(s1, s2);
	}

	private static String encodeChars(String str, int num)
	{
		StringBuffer sb = new StringBuffer();
		int len = str.length();

		for(int i = 0; i < len; i++)
		{
			char ch = str.charAt(i);
			char ch2 = mixChar(ch, -1, 0, num);

			sb.append(ch2);
		}

		return sb.toString();
	}

	/**
	 * Get hash of the XML node
	 */
	private static String hashNode(DomElement node, int num)
	{
		StringBuffer sb = new StringBuffer();

		// Part 1: Append value computed by node name.
		String s1 = mixString(node.getNodeName(),
			node.getAttributeCount());

		sb.append(s1);

		// Part 2: Compute the name and value pair
		Iterator pairs = node.attributeIterator();
		String[] strs = null;
		Vector vec = new Vector();

		// Merge the pairs
		while(pairs.hasNext())
		{
			AttributeValue nameVal = (AttributeValue)pairs.next();

			String hashStr= hashPair(nameVal);
			vec.add(hashStr);
		}

		strs = (String[])vec.toArray(new String[vec.size()]);
		String last = combineChunks(strs);

		sb.append(last);

		// Part 3: Encode all String in StringBuffer
		int ki = keyCharAt(num);
		String str = encodeChars(sb.toString(), ki);

		return str;
	}

	// Collects the hashes of the node and its descendants into vec and
	// returns the greatest hash length
	private static int collectHashes(DomElement node, Vector vec,
		int maxNumber )
	{
		int max = maxNumber;
	    String hash = hashNode(node, vec.size());
	    int size = hash.length();

	    if(max < size) max = size;

		vec.add(hash);

		Iterator i = node.childElementIterator();

		while(i.hasNext())
		{
			DomElement e = (DomElement)i.next();

			max = collectHashes(e, vec, max);
		}

		return max;
	}

	private static void setHashKey(String key)
	{
		if(hashKey != null) throw new RuntimeException(
			"Hash key is creating.");

		hashKey = key;

		int k1 = keyCharAt(key.length() - 1) % 2;
		int k2 = keyCharAt(k1 / 8 + k1 % 8) % 2;

		keyShift = k1;
		keyMode = k2;
	}

	private static void resetKey()
	{
		hashKey = null;
		keyMode = -1;
		keyShift = -1;
	}

	/**
	 * Hash the XML document by key with letters a to z, A to Z.
	 */
	public static String computeHash(XmlDocument doc, String key)
	{
		if(key == null || key.length() == 0) throw new RuntimeException(
			"Hash Key should not null or empty.");

		setHashKey(key);

		String str = null;

		try
		{
			DomElement node = doc.getRootElement();
			Vector vec = new Vector();
			int len = collectHashes(node, vec, -1);

			if(len < HASH_LENGTH)
			{
				vec.add(DEFAULT_HASH_SEED);
			}

			int size = vec.size();
			String[] strs = (String[])vec.toArray(
				new String[size]);

			str = combineChunks(strs);
			str = fixedLengthHash(str, HASH_LENGTH);
		}
		catch(Throwable e)
		{
		    ErrorLog.log(e);
		}

		resetKey();

		return str;
	}

	private static char toLetter(char c)
	{
		int n = c % 52;

		if(n < 26) return (char)('A' + n);

		return (char)('a' + n - 26);
	}

	private static String toLetters(String str)
	{
		StringBuffer sb = new StringBuffer();
		int len = str.length();

		for(int i = 0; i < len; i++)
		{
			char c = str.charAt(i);
			char target = toLetter(c);

			sb.append(target);
		}

		return sb.toString();
	}

	private static String fixedLengthHash(String str, int fixed)
	{
		StringBuffer sb = new StringBuffer();
		int len = str.length();

		if(len > fixed)
		{
			StringBuffer sb2 = new StringBuffer();
			int more = fixed - len % fixed;

			for(int i = 0; i < more; i++) sb2.append('?');

			sb2.append(str);

			int length = sb2.length();
			Vector vec = new Vector();

			for(int i = 0; i < length; i += fixed)
			{
				vec.add(sb2.substring(i, i + fixed));
			}

			sb.append(combineChunks((String[])vec.toArray(
				new String[vec.size()])));
		}
		else if(len <= fixed)
		{
			for(int i = len; i < fixed; i++) sb.append('?');

			sb.append(str);
		}

		return toLetters(sb.toString());
	}
}
