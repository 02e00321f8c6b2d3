/*
 * Builds a list of resource descriptors from input files and decodes a descriptor's bytes into
 * displayable content. collectResources passes each input to addZipFile, which enumerates the
 * archive entries that pass the entry check and records each with a reference to its archive. An
 * input that cannot be read as an archive is recorded as one plain file by its absolute path.
 * Decoding goes through decodeEntry, which opens either the plain file or the referenced archive
 * entry and hands the stream and its size to a StreamDecoder. decodeSafely plugs in decodeStream,
 * which picks the content form by resource type, and turns failures into text content.
 */
package decompiler.api;

import engine.api.ResourceType;
import engine.core.utils.exceptions.JadxException;

import decompiler.core.codegen.TextOutput;
import decompiler.core.resources.ResTableParser;
import decompiler.core.resources.ResourceContent;
import decompiler.core.utils.ErrorUtils;
import decompiler.core.utils.files.InputFile;
import decompiler.core.utils.files.StreamUtils;
import decompiler.core.utils.files.ZipEntryChecks;
import logging.facade.LogChannel;
import logging.facade.LogChannels;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ResourceLoader {
	public static final LogChannel LOG = LogChannels.forClass(ResourceLoader.class);

	public final Decompiler source;

	public ResourceLoader(Decompiler source) {
		this.source = source;
	}

	public List<ResourceInfo> collectResources(List<InputFile> inputFiles) {
		// Presized with one slot per input, though each input can add zero or many resources.
		List<ResourceInfo> resources = new ArrayList<>(inputFiles.size());
		for (InputFile inputFile : inputFiles) {
			addZipFile(resources, inputFile.getFile());
		}
		return resources;
	}

	public final void addZipFile(List<ResourceInfo> resources, File zipFile) {
		// A null file adds nothing.
		if (zipFile == null) {
			return;
		}
		try {
			// 根据Zip文件内容添加资源文件
			try (ZipFile zip = new ZipFile(zipFile)) {
				Enumeration<? extends ZipEntry> entries = zip.entries();
				while (entries.hasMoreElements()) {
					ZipEntry entry = entries.nextElement();
					if (!ZipEntryChecks.isValidEntry(entry)) {
						continue;
					}
					addZipEntry(resources, zipFile, entry);
				}
			}
		} catch (Exception e) {
			// 如果不是Zip文件，则作为单独的文件添加
			LOG.debug("Not a zip file: {}", zipFile.getAbsolutePath());
			// Any exception from opening or reading the archive lands here, so an input that is
			// not an archive still becomes one resource, typed by its file name.
			addFile(resources, zipFile);
		}
	}

	// 添加单文件到列表中
	public final void addFile(List<ResourceInfo> resources, File inputFile) {
		String inputPath = inputFile.getAbsolutePath();
		ResourceType type = ResourceType.fromFileName(inputPath);
		ResourceInfo resourceFile = ResourceInfo.create(source, inputPath, type);
		// A null result from ResourceInfo.create means the file is left out of the list.
		if (resourceFile != null) {
			resources.add(resourceFile);
		}
	}

	public final void addZipEntry(List<ResourceInfo> resources, File zipFile, ZipEntry entry) {
		// Directory entries have no content of their own and are skipped.
		if (entry.isDirectory()) {
			return;
		}
		String entryName = entry.getName();
		ResourceType type = ResourceType.fromFileName(entryName);
		ResourceInfo resourceFile = ResourceInfo.create(source, entryName, type);
		if (resourceFile != null) {
			// The resource keeps the archive file and entry name so decodeEntry can reopen the
			// archive later instead of holding it open.
			ResourceInfo.ZipRef zipFileRef = new ResourceInfo.ZipRef(zipFile, entryName);
			resourceFile.setZipRef(zipFileRef);
			resources.add(resourceFile);
		}
	}

	/**
	 * 解码资源条目
	 */
	public static ResourceContent decodeEntry(ResourceInfo resourceFile,
										StreamDecoder streamDecoder) throws JadxException {
		try {
			ResourceInfo.ZipRef zipFileRef = resourceFile.getZipRef();
			// Without an archive reference the resource name is used as a file path, which matches
			// the absolute path stored by addFile.
			if (zipFileRef == null) {
				// Non ZIP file
				File file = new File(resourceFile.getName());
				try (InputStream inputStream = new BufferedInputStream(new FileInputStream(file))) {
					return streamDecoder.decode(file.length(), inputStream);
				}
			}
			// The archive is reopened for each decode and closed once the decoder returns, so the
			// decoder must consume the stream before returning.
			try (ZipFile zip = new ZipFile(zipFileRef.getZipFile())) {
				ZipEntry zipEntry = zip.getEntry(zipFileRef.getEntryName());
				if (zipEntry == null) {
					throw new IOException("Zip entry not found: " + zipFileRef);
				}
				// An entry that fails the check yields null rather than an exception, so callers
				// must handle a null result.
				if (ZipEntryChecks.isValidEntry(zipEntry)) {
					try (InputStream inputStream = new BufferedInputStream(zip.getInputStream(zipEntry))) {
						return streamDecoder.decode(zipEntry.getSize(), inputStream);
					}
				}
				return null;
			}
		} catch (Exception e) {
			// Every failure, including the missing-entry IOException and errors thrown by the
			// decoder, is wrapped together with the resource name.
			throw new JadxException("Error decode: " + resourceFile.getName(), e);
		}
	}

	public interface StreamDecoder {
		ResourceContent decode(long size, InputStream inputStream) throws IOException;
	}


	public static ResourceContent decodeSafely(Decompiler source, ResourceInfo resourceFile) {
		try {
			// The IOException from decodeStream is wrapped by decodeEntry, so the catch below sees
			// every decoding failure.
			return ResourceLoader.decodeEntry(resourceFile, (size, inputStream) -> ResourceLoader.decodeStream(source, resourceFile, inputStream, size));
		} catch (JadxException e) {
			LOG.error("Decode error", e);
			TextOutput output = new TextOutput();
			output.add("Error decode ");
			output.add(resourceFile.getType().toString().toLowerCase());
			output.addLine(ErrorUtils.getStackTrace(e.getCause()));
			return ResourceContent.ofText(resourceFile.getName(), output);
		}
	}


	public static ResourceContent decodeStream(Decompiler source, ResourceInfo resourceFile, InputStream inputStream, long size) throws IOException {
		// Each listed type returns inside the switch, so the size limit and the text reading below
		// apply only to types without a case.
		switch (resourceFile.getType()) {
			case MANIFEST:
			case XML:
				return ResourceContent.ofText(resourceFile.getName(), source.getXmlParser().parse(inputStream));

			case ARSC:
				return new ResTableParser().decode(inputStream);

			case IMG:
				return ResourceContent.ofImage(resourceFile.getName(), inputStream);

			case CODE:
			case LIB:
			case FONT:
			case UNKNOWN:
				return ResourceContent.ofBinary(resourceFile.getName(), inputStream);
		}
		// Example: a 12,582,912-byte file exceeds 10,485,760 and is shown as a message reporting
		// 12288.00 KB instead of its text.
		if (size > 10 * 1024 * 1024) { // 10 MB
			String fileName = resourceFile.getName();
			TextOutput output = new TextOutput();
			output.add("File too big, size: " + String.format("%.2f KB", size / 1024.));
			return ResourceContent.ofText(fileName, output);
		}
		return ResourceContent.ofText(resourceFile.getName(), readText(inputStream));
	}

	public static TextOutput readText(InputStream inputStream) throws IOException {
		TextOutput output = new TextOutput();
		// The 8 KB size is only a starting capacity; the whole stream is read into memory and then
		// decoded as UTF-8.
		ByteArrayOutputStream buf = new ByteArrayOutputStream(8 * 1024);
		StreamUtils.copy(inputStream, buf);
		output.add(buf.toString("UTF-8"));
		return output;
	}
}
