/*
 * getPalette must run before findNearestIndex: it trains the neurons on sampled pixels, drops the
 * extra precision and tags each neuron with its index, sorts by green and fills netIndex, then
 * returns 768 bytes of red, green, blue in tag order. findNearestIndex searches that sorted
 * network from netIndex and returns the closest neuron's tag, its palette position. During
 * training colours carry 4 extra bits, and frequency and bias steer which neuron wins.
 */
package com.camera.function.main.quantizer;

/**
 * Reduces the colours of an RGB byte buffer to a 256 entry palette by training
 * a small network of colour neurons on sampled pixels.
 */
public final class ColorQuantizer
{
	protected byte[] pixels;
	protected int pixelLength;
	/**
	 * Every nth pixel is sampled; 1 for buffers under 1509 bytes.
	 */
	protected int sampleFactor;

	protected int[] netIndex;
	/**
	 * Lowered by 65536 at each plain win and raised as frequency decays; bias >> 12 is subtracted
	 * from a neuron's distance when picking the biased winner.
	 */
	protected int[] bias;
	protected int[] frequency;
	protected int[] radiusTable;

	protected int decayDivisor;
	protected int[][] network;

	public ColorQuantizer(byte[] pixels, int length)
	{
		netIndex = new int[256];
		bias = new int[256];
		frequency = new int[256];
		radiusTable = new int[32];

		this.pixels = pixels;
		pixelLength = length;
		sampleFactor = 10;

		network = new int[256][];

		for (int i = 0; i < 256; i++)
		{
			network[i] = new int[4];
			int[] p = network[i];
			// (i << 12) / 256 is i × 16, so the neurons start on a grey ramp from 0 to 4080.
			p[0] = p[1] = p[2] = (i << 12) / 256;
			frequency[i] = 256;
			bias[i] = 0;
		}
	}

	/**
	 * index maps each tag to its sorted slot, so palette entry n is the neuron tagged n, matching
	 * what findNearestIndex returns.
	 */
	private byte[] buildColormap()
	{
		byte[] map = new byte[768];
		int[] index = new int[256];

		for (int i = 0; i < 256; i++)
		{
			index[network[i][3]] = i;
		}

		int k = 0;

		for (int i = 0; i < 256; i++)
		{
			int j = index[i];
			map[k++] = (byte) (network[j][0]);
			map[k++] = (byte) (network[j][1]);
			map[k++] = (byte) (network[j][2]);
		}

		return map;
	}


	// Sorts the network by green value and builds the green lookup index.
	private void buildNetIndex()
	{
		int previousCol = 0;
		int startPos = 0;

		for (int i = 0; i < 256; i++)
		{
			int[] p = network[i];
			int smallPos = i;
			int smallVal = p[1];
			int j;

			for (j = i + 1; j < 256; j++)
			{
				int[] q = network[j];

				if (q[1] < smallVal)
				{
					smallPos = j;
					smallVal = q[1];
				}
			}

			int[] q = network[smallPos];

			if (i != smallPos)
			{
				j = q[0];
				q[0] = p[0];
				p[0] = j;
				j = q[1];
				q[1] = p[1];
				p[1] = j;
				j = q[2];
				q[2] = p[2];
				p[2] = j;
				j = q[3];
				q[3] = p[3];
				p[3] = j;
			}

			// When the green changes, the previous green gets the middle of its run and skipped
			// greens get this slot: greens 40 at slots 10 to 13 then 42 at 14 give netIndex[40] =
			// (10 + 14) >> 1 = 12 and netIndex[41] = 14.
			if (smallVal != previousCol)
			{
				netIndex[previousCol] = (startPos + i) >> 1;

				for (j = previousCol + 1; j < smallVal; j++)
				{
					netIndex[j] = i;
				}

				previousCol = smallVal;
				startPos = i;
			}
		}

		netIndex[previousCol] = (startPos + 255) >> 1;

		for (int j = previousCol + 1; j < 256; j++)
		{
			netIndex[j] = 255;
		}

	}

	private void trainNetwork()
	{
		int primeCycle = 1509;

		if (pixelLength < primeCycle)
		{
			sampleFactor = 1;
		}

		decayDivisor = ((sampleFactor - 1) / 3) + 30;
		byte[] p = pixels;
		int pix = 0;
		int lim = pixelLength;
		// E.g. 300000 bytes with factor 10 give 10000 samples and a decay every 100.
		int samplePixels = pixelLength / (3 * sampleFactor);
		int delta = samplePixels / 100;
		int a = 1024;
		// radius scaled by 64
		int radius = 2048;
		int rad = 32;

		for (int i = 0; i < rad; i++)
		{
			// With a at 1024 and rad 32, entry 0 is 262144, equal to alphaRadBias, and entry 1 is
			// 1024 × 255.
			radiusTable[i] = a * (((rad * rad - i * i) * 256) / (rad * rad));
		}

		// step through the buffer with a prime stride so samples are spread out
		if (pixelLength < primeCycle)
		{
			primeCycle = 3;
		}
		else
		{
			// Each stride is three times a prime (1497 = 3 × 499), keeping pix on a triple; the
			// first prime not dividing the length is used, and 1509 stays if all three do.
			if (pixelLength % 499 != 0)
			{
				primeCycle = 1497;
			}
			else
			{
				if (pixelLength % 491 != 0)
				{
					primeCycle = 1473;
				}
				else
				{
					if (pixelLength % 487 != 0)
					{
						primeCycle = 1461;
					}
				}
			}
		}

		int alphaRadBias = 262144;
		int step = 0;
		int i = 0;

		while (step < samplePixels)
		{
			int r = (p[pix] & 0xFF) << 4;
			int g = (p[pix + 1] & 0xFF) << 4;
			int b = (p[pix + 2] & 0xFF) << 4;

			int bestd = Integer.MAX_VALUE;
			int bestbiasd = bestd;
			int bestpos = -1;
			int bestbiaspos = bestpos;
			int dist;
			int[] n;
			int k;

			for (k = 0; k < 256; k++)
			{
				n = network[k];
				dist = (n[0] - r);

				if (dist < 0)
				{
					dist = -dist;
				}

				int tmp = (n[1] - g);

				if (tmp < 0)
				{
					tmp = -tmp;
				}

				dist += tmp;
				tmp = n[2] - b;

				if (tmp < 0)
				{
					tmp = -tmp;
				}

				dist += tmp;

				if (dist < bestd)
				{
					bestd = dist;
					bestpos = k;
				}

				int biasdist = dist - ((bias[k]) >> (12));

				if (biasdist < bestbiasd)
				{
					bestbiasd = biasdist;
					bestbiaspos = k;
				}

				// At the starting frequency of 256 the shift gives 0, so decay only begins once a
				// neuron passes 1023.
				int betafreq = (frequency[k] >> (10));
				frequency[k] -= betafreq;
				bias[k] += (betafreq << (10));
			}

			// 65536 >> 12 is 16, so each plain win adds 16 to that neuron's future biased
			// distance.
			frequency[bestpos] += 64;
			bias[bestpos] -= (65536);

			// move the winning neuron towards the sample
			n = network[bestbiaspos];
			n[0] -= ((n[0] - r) * a) / 1024;
			n[1] -= ((n[1] - g) * a) / 1024;
			n[2] -= ((n[2] - b) * a) / 1024;

			// move the neighbours within the current radius as well
			if (rad != 0)
			{
				k = bestbiaspos - rad;

				if (k < -1)
				{
					k = -1;
				}

				int m = bestbiaspos + rad;

				if (m > 256)
				{
					m = 256;
				}

				int jj = bestbiaspos + 1;
				int mm = bestbiaspos - 1;
				int tmpRad = 1;

				while ((jj < m) || (mm > k))
				{
					int radval = radiusTable[tmpRad++];

					if (jj < m)
					{
						n = network[jj++];
						try
						{
							n[0] -= (radval * (n[0] - r)) / alphaRadBias;
							n[1] -= (radval * (n[1] - g)) / alphaRadBias;
							n[2] -= (radval * (n[2] - b)) / alphaRadBias;
						}
						catch (Exception e)
						{
						}
					}

					if (mm > k)
					{
						n = network[mm--];
						try
						{
							n[0] -= (radval * (n[0] - r)) / alphaRadBias;
							n[1] -= (radval * (n[1] - g)) / alphaRadBias;
							n[2] -= (radval * (n[2] - b)) / alphaRadBias;
						}
						catch (Exception e)
						{
						}
					}
				}
			}

			pix += primeCycle;

			if (pix >= lim)
			{
				pix -= pixelLength;
			}

			i++;

			// Under 100 samples delta is 0; raising it to 1 avoids a modulo by zero and decays
			// after every sample.
			if (delta == 0)
			{
				delta = 1;
			}

			// periodically shrink the learning rate and the neighbourhood
			if (i % delta == 0)
			{
				// With decayDivisor 33, a goes 1024 to 993, and radius 2048 to 1980, so rad
				// becomes 30.
				a -= a / decayDivisor;
				radius -= radius / 30;

				rad = radius >> (6);

				if (rad <= 1)
				{
					rad = 0;
				}

				for (int j1 = 0; j1 < rad; j1++)
				{
					radiusTable[j1] = a * (((rad * rad - j1 * j1) * 256) / (rad * rad));
				}
			}

			step++;
		}
	}

	public final int findNearestIndex(int red, int green, int blue)
	{
		// 1000 exceeds the largest distance, 3 × 255 = 765, so the first neuron checked always
		// sets best.
		int bestDist = 1000;
		int best = -1;
		int i = netIndex[green];
		int j = i - 1;

		while (i < 256 || j >= 0)
		{
			if (i < 256)
			{
				int[] p = network[i];
				int dist = p[1] - green;

				// The network is sorted by green, so once the green gap alone reaches bestDist, no
				// later neuron can be closer.
				if (dist >= bestDist)
				{
					i = 256;
				}
				else
				{
					i++;

					if (dist < 0)
					{
						dist = -dist;
					}

					int a = p[0] - red;

					if (a < 0)
					{
						a = -a;
					}

					dist += a;

					if (dist < bestDist)
					{
						a = p[2] - blue;

						if (a < 0)
						{
							a = -a;
						}

						dist += a;

						if (dist < bestDist)
						{
							bestDist = dist;
							best = p[3];
						}
					}
				}
			}

			if (j >= 0)
			{
				int[] p = network[j];
				int dist = green - p[1];

				if (dist >= bestDist)
				{
					j = -1;
				}
				else
				{
					j--;

					if (dist < 0)
					{
						dist = -dist;
					}

					int a = p[0] - red;

					if (a < 0)
					{
						a = -a;
					}

					dist += a;

					if (dist < bestDist)
					{
						a = p[2] - blue;

						if (a < 0)
						{
							a = -a;
						}

						dist += a;

						if (dist < bestDist)
						{
							bestDist = dist;
							best = p[3];
						}
					}
				}
			}
		}

		return best;
	}


	public final byte[] getPalette()
	{
		// The order matters: buildNetIndex sorts the 8-bit values and tags set by unbiasNetwork,
		// and buildColormap reads those tags.
		trainNetwork();
		unbiasNetwork();
		buildNetIndex();

		return buildColormap();
	}


	// Drops the 4 extra bits of precision and records each neuron's index.
	private void unbiasNetwork()
	{
		for (int i = 0; i < 256; i++)
		{
			network[i][0] >>= 4;
			network[i][1] >>= 4;
			network[i][2] >>= 4;
			network[i][3] = i;
		}
	}

}
