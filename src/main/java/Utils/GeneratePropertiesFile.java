/*
 * Scans the top level of c:/ for help folders, opens each matching HTML file and turns its title
 * into a property key. Each "key = file name" line goes to one of four text files, one per help
 * family. MR and IR help live in subfolders of any folder whose name contains MSM_OnlineHelp,
 * while NYTRO_XD and CSA help folders sit directly under c:/. All four writers are opened first,
 * shared by the loops, and closed at the end.
 */
package Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class GeneratePropertiesFile {
	public static void main(String[] args){
		FileWriter fwMR = null;
		FileWriter fwIR = null;
		FileWriter fwXD = null;
		FileWriter fwCSA = null;
		// An open that throws only prints its stack trace. Any writer opened before that point
		// stays assigned.
		try {
			fwMR = new FileWriter("c:/mrfile.txt");
			fwIR = new FileWriter("c:/irfile.txt");
			fwXD = new FileWriter("c:/nytroxdfile.txt");
			fwCSA = new FileWriter("c:/csafile.txt");
		}catch(Exception e){
			e.printStackTrace();
		}
		BufferedWriter bwMR = new BufferedWriter(fwMR);
		BufferedWriter bwIR = new BufferedWriter(fwIR);
		BufferedWriter bwXD = new BufferedWriter(fwXD);
		BufferedWriter bwCSA = new BufferedWriter(fwCSA);
		File parentFolder = new File("c:/");
		// Entries come in the order listFiles returns them, which sets the order of the output
		// lines.
		File[] folders = parentFolder.listFiles();
		System.out.println("Start");
		// Each matching branch ends with continue, so every matching folder in listing order
		// is processed and each output file receives its entries.
		for(int i = 0 ; i < folders.length ; i++){
			System.out.println(".");
			if(folders[i].getName().contains("MSM_OnlineHelp")){
				File[] mrirfolders = folders[i].listFiles();
				for(int j = 0 ; j < mrirfolders.length ; j++){
					if(mrirfolders[j].getName().contains("MSM_MR_help")){
						try{
							// A comment header and a blank line come before the entries, once for
							// each matching subfolder.
							bwMR.write("//MSM_MR_help");
							bwMR.newLine();
							bwMR.newLine();
						}catch(Exception e){
							e.printStackTrace();
						}
						File[] mrfiles = mrirfolders[j].listFiles();
						for(int k = 0 ; k < mrfiles.length ; k++){
							// Only files whose names contain the subfolder's tag are read, so
							// other files in the folder add no lines.
							if(mrfiles[k].getName().contains("MSM_MR_help")){
								try{
									StringBuffer sb = new StringBuffer();
									sb.append("MR_");
									FileReader fr = new FileReader(mrfiles[k]);
									BufferedReader br = new BufferedReader(fr);
									String str = null;
									// Only the first line containing <title> is used, and the
									// break stops reading there. A file with no such line writes
									// nothing.
									while((str = br.readLine()) != null){
										if(str.contains("<title>")){
											// The title text must lie between the first '>' and
											// the last '<' of the same line. If the title spans
											// lines, the substring throws, and the catch prints it
											// and skips the file. For example, "<title>Create
											// Drive (RAID 5)</title>" gives "CREATE DRIVE (RAID
											// 5)", then "CREATE_DRIVE_(RAID_5)", then
											// "CREATE_DRIVE_ RAID_5 ", then
											// "CREATE_DRIVE__RAID_5_", and finally
											// "CREATE_DRIVE_RAID_5_".
											str = str.substring(str.indexOf('>') + 1 , str.lastIndexOf('<')).trim().toUpperCase();
											str = str.replace(' ', '_');
											str = str.replace(',', ' ');
											str = str.replace('/', ' ');
											str = str.replace('(', ' ');
											str = str.replace(')', ' ');
											// Turns the spaces left by the punctuation
											// replacements into underscores, and the next line
											// collapses each run of underscores into one.
											str = str.replaceAll(" ", "_");
											str = str.replaceAll("_+", "_");
											sb.append(str);
											sb.append(" = ");
											sb.append(mrfiles[k].getName());
											bwMR.write(sb.toString());
											bwMR.newLine();
											break;
										}
									}
									// Reached only when reading succeeds. An exception skips both
									// close calls.
									fr.close();
									br.close();
								}catch(Exception e){
									e.printStackTrace();
								}
							}
						}
					}else if(mrirfolders[j].getName().contains("MSM_IR_help")){
						try{
							bwIR.write("//MSM_IR_help");
							bwIR.newLine();
							bwIR.newLine();
						}catch(Exception e){
							e.printStackTrace();
						}
						File[] irfiles = mrirfolders[j].listFiles();
						for(int k = 0 ; k < irfiles.length ; k++){
							if(irfiles[k].getName().contains("MSM_IR_help")){
								try{
									StringBuffer sb = new StringBuffer();
									sb.append("IR_");
									FileReader fr = new FileReader(irfiles[k]);
									BufferedReader br = new BufferedReader(fr);
									String str = null;
									while((str = br.readLine()) != null){
										if(str.contains("<title>")){
											str = str.substring(str.indexOf('>') + 1 , str.lastIndexOf('<')).trim().toUpperCase();
											str = str.replace(' ', '_');
											str = str.replace(',', ' ');
											str = str.replace('/', ' ');
											str = str.replace('(', ' ');
											str = str.replace(')', ' ');
											str = str.replaceAll(" ", "_");
											str = str.replaceAll("_+", "_");
											sb.append(str);
											sb.append(" = ");
											sb.append(irfiles[k].getName());
											bwIR.write(sb.toString());
											bwIR.newLine();
											break;
										}
									}
									fr.close();
									br.close();
								}catch(Exception e){
									e.printStackTrace();
								}
							}
						}
					}
				}
				continue;
			}else if(folders[i].getName().contains("MSM_NYTRO_XD_help")) {
				try{
					bwXD.write("//MSM_NYTRO_XD_help");
					bwXD.newLine();
					bwXD.newLine();
					// Only this family and CSA get a fixed default entry, written before any title
					// entries.
					bwXD.write("NYTRO_XD_DEFAULT = nytroxdindex.html");
					bwXD.newLine();
					bwXD.newLine();
				} catch(Exception e) {
					e.printStackTrace();
				}
				File[] htmlFiles = folders[i].listFiles();
				for(int k = 0 ; k < htmlFiles.length ; k++){
					// String.contains is case-sensitive, so this matches only the uppercase
					// "MSM_NYTRO_XD_HELP" in file names.
					if(htmlFiles[k].getName().contains("MSM_NYTRO_XD_HELP")){
						try{
							StringBuffer sb = new StringBuffer();
							sb.append("NYTRO_XD_");
							FileReader fr = new FileReader(htmlFiles[k]);
							BufferedReader br = new BufferedReader(fr);
							String str = null;
							while((str = br.readLine()) != null){
								if(str.contains("<title>")){
									str = str.substring(str.indexOf('>') + 1 , str.lastIndexOf('<')).trim().toUpperCase();
									str = str.replace(' ', '_');
									// Hyphens also become underscores here, unlike in the MR and
									// IR keys.
									str = str.replace('-', '_');
									str = str.replace(',', ' ');
									str = str.replace('/', ' ');
									str = str.replace('(', ' ');
									str = str.replace(')', ' ');
									str = str.replaceAll(" ", "_");
									str = str.replaceAll("_+", "_");
									sb.append(str);
									sb.append(" = ");
									sb.append(htmlFiles[k].getName());
									bwXD.write(sb.toString());
									bwXD.newLine();
									break;
								}
							}
							fr.close();
							br.close();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
				continue;
			}else if(folders[i].getName().contains("MSM_CSA_help")){
				try{
					bwCSA.write("//MSM_CSA_help");
					bwCSA.newLine();
					bwCSA.newLine();
					bwCSA.write("CSA_DEFAULT = csaindex.html");
					bwCSA.newLine();
					bwCSA.newLine();
				}catch(Exception e){
					e.printStackTrace();
				}
				File[] htmlFiles = folders[i].listFiles();
				for(int k = 0 ; k < htmlFiles.length ; k++){
					// CSA pages are chosen by the Nytro_topic_ name part, not by the folder tag.
					if(htmlFiles[k].getName().contains("Nytro_topic_")){
						try{
							StringBuffer sb = new StringBuffer();
							// The prefix MSM_CSA_ differs from the folder-based prefixes used for
							// the other three families.
							sb.append("MSM_CSA_");
							FileReader fr = new FileReader(htmlFiles[k]);
							BufferedReader br = new BufferedReader(fr);
							String str = null;
							while((str = br.readLine()) != null){
								if(str.contains("<title>")){
									str = str.substring(str.indexOf('>') + 1 , str.lastIndexOf('<')).trim().toUpperCase();
									str = str.replace(' ', '_');
									str = str.replace('-', '_');
									str = str.replace(',', ' ');
									str = str.replace('/', ' ');
									str = str.replace('(', ' ');
									str = str.replace(')', ' ');
									str = str.replaceAll(" ", "_");
									str = str.replaceAll("_+", "_");
									sb.append(str);
									sb.append(" = ");
									sb.append(htmlFiles[k].getName());
									bwCSA.write(sb.toString());
									bwCSA.newLine();
									break;
								}
							}
							fr.close();
							br.close();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
				continue;
			}
		}
		try{
			// Closing each BufferedWriter flushes its buffered lines to disk. If one close throws,
			// the closes after it do not run.
			bwMR.close();
			bwIR.close();
			bwXD.close();
			bwCSA.close();
			fwMR.close();
			fwIR.close();
			fwXD.close();
			fwCSA.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		System.out.println("Done.");
	}
}
